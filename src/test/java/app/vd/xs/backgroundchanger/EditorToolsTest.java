/*
 * Tests for the editor's tools and its undo/redo history. Each test opens EditingActivity on the
 * red/blue test picture and then launches a tool from the editor's button using the recorded
 * intent. The tool is driven by seek bars or synthetic touches, and is then left by its Next or
 * Back button. Results are read from the static EditingActivity.currentBitmap and from the
 * editor's shown image. Snackbar messages are found by searching the view tree of the editor
 * window.
 */
package app.vd.xs.backgroundchanger;

import static app.vd.xs.backgroundchanger.EditorEntryTest.next;
import static app.vd.xs.backgroundchanger.EditorEntryTest.open;
import static app.vd.xs.backgroundchanger.EditorEntryTest.picture;
import static app.vd.xs.backgroundchanger.EditorEntryTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.Activity1.EditingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PolicyConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    private EditingActivity editor;
    /**
     * Holds the intent of the last tool launched, so back() can deliver the tool's result against
     * the same request.
     */
    private Intent toolIntent;

    @Before
    public void openEditor() {
        PolicyConfig.sourceBitmap = picture();
        PolicyConfig.baseBitmap = PolicyConfig.sourceBitmap;
        editor = open(EditingActivity.class, null);
    }

    /**
     * Records the launch intent in toolIntent before opening the tool, and opens it as whatever
     * class the intent names.
     */
    private Activity tool(int button) {
        editor.findViewById(button).performClick();
        toolIntent = next(editor);
        return open(classOf(toolIntent), toolIntent);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent i) {
        try {
            // A missing class becomes an AssertionError, so the test fails instead of the helper
            // declaring a checked exception.
            return (Class<Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void back(Activity tool, int button) {
        tool.findViewById(button).performClick();
        assertTrue(tool.isFinishing());
        // The result is always delivered as RESULT_CANCELED with no data. Tests then read any edit
        // from EditingActivity.currentBitmap and the editor's image.
        shadowOf(editor).receiveResult(toolIntent, Activity.RESULT_CANCELED, null);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_Original_Image)).getDrawable()).getBitmap();
    }

    // The colour at a point of the picture's left (red) or right (blue) half, inside a tool's capture.
    private static int at(Bitmap b, View frame, float xPart) {
        // Worked case: with a 400-wide frame and xPart 0.25, x = 200 + (-0.25 * 400) = 100,
        // sampled on the middle row.
        return b.getPixel((int) (frame.getWidth() / 2 + (xPart - 0.5f) * frame.getWidth()), frame.getHeight() / 2);
    }

    private static boolean showsText(View v, String text) {
        // A depth-first search through the view tree. It returns true at the first TextView whose
        // text matches exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private boolean snack(int button, String text) {
        editor.findViewById(button).performClick();
        // The snackbar is attached through posted work, so the looper is idled before the window
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return showsText(editor.getWindow().getDecorView(), text);
    }

    @Test
    public void rotateFlipsThenUndoAndRedoWalkTheHistory() {
        Activity rotate = tool(R.id.iv_Rotate);
        rotate.findViewById(R.id.lll_H_Flip).performClick();
        rotate.findViewById(R.id.lll_Rotate).performClick();
        SeekBar seek = rotate.findViewById(R.id.Rotate_seek);
        // The seek bar runs over 360 degrees, so a progress of 90 is a quarter turn.
        assertEquals(360, seek.getMax());
        seek.setProgress(90);
        back(rotate, R.id.rotate_Next);
        // flipped and turned a quarter: portrait, the halves now above each other
        Bitmap flipped = EditingActivity.currentBitmap;
        assertTrue(flipped.getHeight() > flipped.getWidth());
        assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() / 2, flipped.getHeight() / 4));
        assertEquals(Color.BLUE, flipped.getPixel(flipped.getWidth() / 2, flipped.getHeight() * 3 / 4));
        assertSame(flipped, shown());

        // The history holds a single edit. The first undo goes back to the base bitmap with no
        // message, and a second undo reports that nothing is left. Redo mirrors this.
        assertTrue(!snack(R.id.undo, "No Task to undo"));
        assertSame(PolicyConfig.baseBitmap, shown());
        assertTrue(snack(R.id.undo, "No Task to undo"));
        assertTrue(!snack(R.id.redo, "No Task to redo"));
        assertSame(flipped, shown());
        assertTrue(snack(R.id.redo, "No Task to redo"));
    }

    @Test
    public void backFromAToolLeavesThePictureAndANewEditDropsTheRedo() {
        back(tool(R.id.iv_Darken), R.id.darken_Back);
        // Leaving through Back keeps the same bitmap and adds no history entry, so the next undo
        // has nothing to do.
        assertSame(PolicyConfig.sourceBitmap, EditingActivity.currentBitmap);
        assertTrue(snack(R.id.undo, "No Task to undo"));
        back(tool(R.id.iv_Rotate), R.id.rotate_Next);
        editor.findViewById(R.id.undo).performClick();
        back(tool(R.id.iv_Darken), R.id.darken_Next);
        Bitmap edited = EditingActivity.currentBitmap;
        // The undo left a redo step, but the darken edit made after it drops that step, so redo
        // has nothing left.
        assertTrue(snack(R.id.redo, "No Task to redo"));
        assertSame(edited, shown());
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        View compare = editor.findViewById(R.id.iv_Compare);
        View original = editor.findViewById(R.id.iv_CompareImage);
        // The original is shown only while the compare button is held, and is set to GONE on
        // release.
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, original.getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, original.getVisibility());
    }

    @Test
    public void adjustBrightensThePicture() {
        Activity adjust = tool(R.id.iv_Adjust);
        ((SeekBar) adjust.findViewById(R.id.adjust_seek_Brightness)).setProgress(200);
        // The frame is looked up before the tool finishes. It is only used for its size when
        // sampling the result.
        View frame = adjust.findViewById(R.id.adjust_fl_Main);
        back(adjust, R.id.adjust_Next);
        int red = at(EditingActivity.currentBitmap, frame, 0.25f);
        assertTrue(Color.green(red) > 100 && Color.red(red) == 255);
        assertSame(EditingActivity.currentBitmap, shown());
    }

    @Test
    public void effectStripTapAppliesThatEffect() {
        Activity effect = tool(R.id.iv_Effact);
        View strip = effect.findViewById(R.id.hvEffect);
        // The tap lands 5 pixels inside the strip's second child, which is the second effect.
        float x = ((ViewGroup) strip).getChildAt(1).getLeft() + 5;
        touch(strip, MotionEvent.ACTION_DOWN, x, 10);
        touch(strip, MotionEvent.ACTION_UP, x, 10);
        View frame = effect.findViewById(R.id.effact_fl_Main);
        back(effect, R.id.effact_Next);
        int grey = at(EditingActivity.currentBitmap, frame, 0.25f);
        // An effect that makes grey gives equal, non-zero channels in the former red half.
        assertTrue(Color.red(grey) > 0 && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
    }

    @Test
    public void brightenStrokeLightensThePicture() {
        Activity brighten = tool(R.id.iv_Brighten);
        View frame = brighten.findViewById(R.id.brighten_fl_Main);
        stroke(brighten.findViewById(R.id.brighten_Imageview));
        back(brighten, R.id.brighten_Next);
        int blue = at(EditingActivity.currentBitmap, frame, 0.75f);
        // In the blue half, brightening raises red above 60 while blue stays at 255.
        assertTrue(Color.red(blue) > 60 && Color.blue(blue) == 255);
    }

    @Test
    public void darkenStrokeDarkensAndTheEraserWipesIt() {
        Activity darken = tool(R.id.iv_Darken);
        View frame = darken.findViewById(R.id.darken_fl_Main);
        View paint = darken.findViewById(R.id.darken_Imageview);
        stroke(paint);
        // Mid-edit, the frame is captured and its red half must already be darker.
        assertTrue(Color.red(at(capture(frame), frame, 0.25f)) < 200);
        darken.findViewById(R.id.darken_ll_Erase).performClick();
        stroke(paint);
        back(darken, R.id.darken_Next);
        // After the eraser stroke the red comes back exactly, but the result is still a new bitmap
        // and not the source itself.
        assertEquals(Color.RED, at(EditingActivity.currentBitmap, frame, 0.25f));
        assertNotSame(PolicyConfig.sourceBitmap, EditingActivity.currentBitmap);
    }

    private static void stroke(View v) {
        // The stroke runs along the middle row from 1/8 to 7/8 of the width, passing through both
        // sample points at 0.25 and 0.75.
        int y = v.getHeight() / 2;
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 8f, y);
        touch(v, MotionEvent.ACTION_MOVE, v.getWidth() / 2f, y);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() * 7 / 8f, y);
    }

    private static Bitmap capture(View v) {
        // Draws the view at its laid-out size into an ARGB bitmap, so its current drawing can be
        // sampled like a result bitmap.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }
}
