/*
 * Covers the path from a saved collage through st_ImageEditingActivity to st_ShareActivity, and
 * the editor on its own. Each screen is built from the intent its predecessor started, and
 * pictures pass between them through statics (st_CollageEditingActivity.snapshot,
 * st_ImageEditingActivity.resultBitmap and savedPath) rather than through intents. The first test
 * also checks that Home closes every screen: each one finishes on an OK result from the screen it
 * started. Other tests check the editor's text tools, a save that fails, trimming of transparent
 * edges, and that a cancelled editor leaves the collage open. The helpers come from
 * CollageEditorTest.
 */
package app.vd.xs.backgroundchanger.st_activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.vd.xs.backgroundchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import unnamed.Storage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageSaveShareTest {

    @Test
    public void collageIsSavedSharedAndHomeClosesEveryScreen() throws Exception {
        // Both editors keep textSelected in a static, so it is cleared before either is built.
        ReflectionHelpers.setStaticField(st_CollageEditingActivity.class, "textSelected", false);
        ReflectionHelpers.setStaticField(st_ImageEditingActivity.class, "textSelected", false);
        st_MainActivity main = Robolectric.buildActivity(st_MainActivity.class).setup().get();
        main.findViewById(R.id.btn_collage).performClick();
        ShadowActivity.IntentForResult toCollage = shadowOf(main).getNextStartedActivityForResult();
        st_CollageEditingActivity collage = Robolectric.buildActivity(st_CollageEditingActivity.class, toCollage.intent).setup().get();
        CollageEditorTest.idle();
        ImageView slot = (ImageView) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                collage.findViewById(R.id.container)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        slot.performClick();
        Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
        // A blue photo goes into the left slot, so the left quarter of the capture is expected
        // blue.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(CollageEditorTest.photo(collage, Color.BLUE)));

        // Next: the collage is captured and handed to the image editor.
        collage.findViewById(R.id.iv_save).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(st_ImageEditingActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        Bitmap snapshot = st_CollageEditingActivity.snapshot;
        // The capture is taken from save_layout at its own width.
        assertEquals(collage.findViewById(R.id.save_layout).getWidth(), snapshot.getWidth());
        assertEquals(Color.BLUE, snapshot.getPixel(snapshot.getWidth() / 4, snapshot.getHeight() / 2));

        st_ImageEditingActivity editor = Robolectric.buildActivity(st_ImageEditingActivity.class, toEditor.intent).setup().get();
        CollageEditorTest.idle();
        // The editor shows the very bitmap the collage captured, read from the static rather than
        // copied.
        assertSame(snapshot, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.container)).getDrawable()).getBitmap());
        TextView text = (TextView) CollageEditorTest.addText(editor, "Hi");
        assertEquals("Hi", text.getText().toString());
        editor.findViewById(R.id.iv_save).performClick(); // first tap only closes the text tools
        // Peek returns null here because the first tap started nothing.
        assertNull(shadowOf(editor).peekNextStartedActivityForResult());
        editor.findViewById(R.id.iv_save).performClick();
        ShadowActivity.IntentForResult toShare = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(st_ShareActivity.class.getName(), toShare.intent.getComponent().getClassName());
        File saved = new File(st_ImageEditingActivity.savedPath);
        assertTrue(saved.getPath(), saved.isFile());
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved.toPath());
        // The JPEG on disk decodes to the width of resultBitmap, so the file holds the full
        // result.
        assertEquals(st_ImageEditingActivity.resultBitmap.getWidth(), android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        st_ShareActivity share = Robolectric.buildActivity(st_ShareActivity.class, toShare.intent).setup().get();
        // The share screen shows resultBitmap itself and prints the saved file's path.
        assertSame(st_ImageEditingActivity.resultBitmap,
                ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_result)).getDrawable()).getBitmap());
        assertEquals(saved.getPath(), ((TextView) share.findViewById(R.id.tv_path)).getText().toString());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a SEND whose stream is the file URI of the saved JPEG.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btn_home).performClick();
        // Home finishes the share screen with RESULT_OK, which starts the chain of closings.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
        // Each result is delivered against the intent that screen started, and each OK makes that
        // screen finish in turn, back to main.
        shadowOf(editor).receiveResult(toShare.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        shadowOf(collage).receiveResult(toEditor.intent, Activity.RESULT_OK, null);
        assertTrue(collage.isFinishing());
        shadowOf(main).receiveResult(toCollage.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void editorTextToolsActOnTheSelectedText() {
        // Built without an intent, so the editor starts with no incoming picture.
        st_ImageEditingActivity editor = Robolectric.buildActivity(st_ImageEditingActivity.class).setup().get();
        ViewGroup save = editor.findViewById(R.id.save_layout);
        int before = save.getChildCount();
        CollageEditorTest.addText(editor, ""); // refused, the dialog stays open for the next done
        assertEquals(before, save.getChildCount());
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        input.setText("First");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_donedialog).performClick();
        TextView first = (TextView) save.getChildAt(before);
        TextView second = (TextView) CollageEditorTest.addText(editor, "Second");
        first.performClick();
        editor.findViewById(R.id.iv_edit).performClick();
        // input is the EditText captured before; editing through it only works because the editor
        // shows the same dialog each time.
        input.setText("Edited");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_donedialog).performClick();
        assertEquals("Edited", first.getText().toString());
        assertEquals("Second", second.getText().toString());

        editor.findViewById(R.id.iv_flip_hori).performClick();
        assertEquals(-1f, first.getScaleX(), 0f);
        // Flips add up on the selected text: after both, X and Y scales are both -1.
        editor.findViewById(R.id.iv_flip_vert).performClick();
        assertEquals(-1f, first.getScaleY(), 0f);
        assertEquals(-1f, first.getScaleX(), 0f);

        editor.findViewById(R.id.llsticker).performClick();
        // The editor adds stickers through the same picker flow as the collage, including bringing
        // one to the front on touch.
        CollageEditorTest.addStickers(editor, shadowOf(editor).getNextStartedActivityForResult().intent);
    }

    @Test
    public void failedSaveOpensNoShareScreen() throws Exception {
        ReflectionHelpers.setStaticField(st_ImageEditingActivity.class, "textSelected", false);
        // The editor built without an intent reads this static snapshot, a 40x40 blue picture.
        st_CollageEditingActivity.snapshot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        st_CollageEditingActivity.snapshot.eraseColor(Color.BLUE);
        st_ImageEditingActivity editor = Robolectric.buildActivity(st_ImageEditingActivity.class).setup().get();
        // A file where the pictures' folder should be: the folder can't be made, the write fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Storage.FOLDER_NAME).createNewFile());
        editor.findViewById(R.id.iv_save).performClick();
        // When the write fails, no share screen is started and the error string is shown as a
        // toast.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals(editor.getString(R.string.error_on_save), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCropsToTheOpaquePart() {
        st_ImageEditingActivity editor = Robolectric.buildActivity(st_ImageEditingActivity.class).setup().get();
        Bitmap bmp = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // The default Paint is opaque, so only the 20x10 rectangle from (10, 5) to (30, 15) is not
        // transparent.
        new Canvas(bmp).drawRect(10, 5, 30, 15, new android.graphics.Paint());
        Bitmap crop = editor.trimTransparent(bmp);
        // The trim keeps exactly the opaque bounds: 30 - 10 = 20 wide and 15 - 5 = 10 high.
        assertEquals(20, crop.getWidth());
        assertEquals(10, crop.getHeight());
        // A fully transparent bitmap has no opaque part, so trimTransparent returns null.
        assertNull(editor.trimTransparent(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void cancelledEditorKeepsCollageOpen() {
        st_CollageEditingActivity collage = Robolectric.buildActivity(st_CollageEditingActivity.class).setup().get();
        // A cancelled result for request code 11 must not close the collage.
        collage.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertFalse(collage.isFinishing());
    }
}
