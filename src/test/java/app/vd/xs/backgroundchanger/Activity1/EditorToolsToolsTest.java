/*
 * Runs the overlay, frame, text and sticker tools on a plain 200x100 picture and checks what each
 * puts in EditingActivity.currentBitmap after Next. Every pixel starts as the same colour, so any
 * pixel that differs shows where the tool drew. The sticker test also walks the round trip through
 * the picker screen and StickerRegistry, the shared list that carries the chosen stickers back.
 */
package app.vd.xs.backgroundchanger.Activity1;

import static app.vd.xs.backgroundchanger.Activity1.EditorToolsBlurTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.vd.xs.backgroundchanger.R;
import unnamed.StickerRegistry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsToolsTest {
    /**
     * Fill colour for the picture; pixels still equal to it were not drawn on.
     */
    private static final int PAPER = Color.rgb(10, 20, 30);
    private Bitmap original;

    @Before
    public void setUp() {
        original = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        original.eraseColor(PAPER);
        EditingActivity.currentBitmap = original;
    }

    /**
     * Presses a tool's Next button and checks that the screen closes after putting a different
     * bitmap in the shared field.
     */
    private void next(Activity activity, int nextId) {
        activity.findViewById(nextId).performClick();
        assertTrue(activity.isFinishing());
        assertNotEquals(original, EditingActivity.currentBitmap);
    }

    @Test
    public void overlayIsLaidOverThePicture() {
        OverLayActivity activity = start(OverLayActivity.class);
        ((LinearLayout) activity.findViewById(R.id.overlay_ll_List)).getChildAt(0).performClick();
        ((SeekBar) activity.findViewById(R.id.overlay_seek_Opacity)).setProgress(255);
        // Lets the overlay choice and the opacity of 255 settle before Next builds the result.
        shadowOf(Looper.getMainLooper()).idle();
        next(activity, R.id.overlay_Next);

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(200, result.getWidth());
        assertEquals(100, result.getHeight());
        // At full opacity the centre pixel must no longer be the plain fill.
        assertNotEquals(PAPER, result.getPixel(100, 50));
    }

    @Test
    public void frameIsDrawnAroundThePicture() {
        FrameActivity activity = start(FrameActivity.class);
        ((LinearLayout) activity.findViewById(R.id.frame_ll_List)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(activity, R.id.frame_Next);

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(200, result.getWidth());
        // Near the corner the frame's white shows, while the centre keeps the fill, so the frame
        // borders the picture rather than covering it.
        assertEquals(Color.WHITE, result.getPixel(2, 2));
        assertEquals(PAPER, result.getPixel(100, 50));
    }

    @Test
    public void typedTextIsDraggedAndColoured() {
        TextActivity activity = start(TextActivity.class);
        ((EditText) activity.findViewById(R.id.text_et_Text)).setText("HI");
        activity.findViewById(R.id.text_btn_Add).performClick();
        ((LinearLayout) activity.findViewById(R.id.text_ll_Colors)).getChildAt(2).performClick();
        // Idles so the chosen colour, the third swatch, reaches the text before it is dragged.
        shadowOf(Looper.getMainLooper()).idle();
        View text = activity.findViewById(R.id.text_tv_Text);
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The move lands 60 px right of and 30 px below the down event, so the text shifts by (60,
        // 30).
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 30, 0));
        next(activity, R.id.text_Next);

        Bitmap result = EditingActivity.currentBitmap;
        int red = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                if (result.getPixel(x, y) == Color.RED) {
                    red++;
                    // Every red pixel must lie at or beyond (60, 30), which shows the drag moved
                    // the text and the third swatch made it red.
                    assertTrue(x >= 60 && y >= 30);
                }
            }
        }
        assertTrue(red > 0);
    }

    /** Add opens the one picker (request 123); the ticked stickers come back as views and into the result. */
    @Test
    public void pickedStickersArePlacedOnThePicture() {
        StickerActivity activity = start(StickerActivity.class);
        // Adds a leftover entry; the assertion below shows that opening the picker clears the
        // shared list.
        StickerRegistry.selectedStickers.add(null);
        activity.findViewById(R.id.ll_Add_Sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);
        assertTrue(StickerRegistry.selectedStickers.isEmpty());

        AddStickerActivity picker = Robolectric.buildActivity(AddStickerActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = picker.findViewById(R.id.addsticker_grid);
        // Ticks position 2, ticks position 4, then unticks position 4, leaving one sticker chosen.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 4, 4);
        grid.performItemClick(null, 4, 4);
        picker.findViewById(R.id.addsticker_Done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, StickerRegistry.selectedStickers.size());
        // Position 2 maps to the drawable named sticker3.
        assertEquals(picker.getResources().getIdentifier("sticker3", "drawable", picker.getPackageName()),
                StickerRegistry.selectedStickers.get(0).getImageResId());

        // Delivers the picker's result to the sticker screen, which then holds one sticker view.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.fl_Sticker)).getChildCount());
        next(activity, R.id.sticker_Next);

        Bitmap result = EditingActivity.currentBitmap;
        int sticker = 0;
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                // Counts pixels that differ from the fill; any such pixel means the sticker
                // reached the result.
                sticker += result.getPixel(x, y) != PAPER ? 1 : 0;
            }
        }
        assertTrue(sticker > 0);
    }
}
