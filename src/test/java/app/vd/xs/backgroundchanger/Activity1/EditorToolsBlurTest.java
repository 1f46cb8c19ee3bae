/*
 * Drives the blur screen's simple, pixel and radial modes with Robolectric. It checks the bitmap
 * each mode hands back through EditingActivity.currentBitmap, and checks the Back button on five
 * tools. Each test seeds that static field with a 300x160 checkerboard and starts the screen with
 * its main looper idled. It then touches the top layer, presses Done and compares pixels against
 * the untouched original.
 */
package app.vd.xs.backgroundchanger.Activity1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.vd.xs.backgroundchanger.R;
import unnamed.RadialBlurUtils;

/**
 * Native graphics mode makes bitmap drawing and pixel reads real, which the pixel comparisons
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsBlurTest {

    /** A checkerboard of 4 px red and blue cells, so any blur changes it. */
    static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Cells alternate every 4 px on both axes. For pixel (5, 2), 5 / 4 + 2 / 4 gives 1
                // + 0 = 1, which is odd, so the pixel is blue.
                bitmap.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap at (x, y) in the view's own
        // coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Runs work posted to the main thread so the screen is fully built before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Bitmap original;

    @Before
    public void setUp() {
        // AsyncTasks run inline on the calling thread, so their results are in place when the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        original = picture(300, 160);
        EditingActivity.currentBitmap = original;
    }

    private int shownPixel(Activity activity, int imageId, int x, int y) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap().getPixel(x, y);
    }

    /** Simple mode: a stroke wipes the sharp picture off and shows the blur beneath; Done hands it back. */
    @Test
    public void simpleBlurStrokeShowsBlurAndDoneHandsItBack() {
        BlurActivity activity = start(BlurActivity.class);
        FrameLayout frame = activity.findViewById(R.id.blur_fl_Main);
        // The frame's last child is drawn on top, so it is the one that takes the stroke.
        touch(frame.getChildAt(frame.getChildCount() - 1), 20, 20);
        int blurred = shownPixel(activity, R.id.blur_iv_Original_Image, 21, 21);
        assertNotEquals(original.getPixel(21, 21), blurred);

        activity.findViewById(R.id.buttonDone).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(300, result.getWidth());
        assertEquals(160, result.getHeight());
        assertEquals(blurred, result.getPixel(21, 21));
        // A pixel far from the touch must match the original, so the change stays near the stroke.
        assertEquals(original.getPixel(250, 120), result.getPixel(250, 120));
        assertTrue(activity.isFinishing());
    }

    /** Pixel mode: a stroke shows the pixelated picture beneath; the rest stays sharp. */
    @Test
    public void pixelStrokeShowsPixelsAndDoneHandsThemBack() {
        BlurActivity activity = start(BlurActivity.class);
        activity.findViewById(R.id.iv_Pixalblur).performClick();
        // Lets the switch to pixel mode finish before its frame is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = activity.findViewById(R.id.pixelate_fl_Main);
        touch(frame.getChildAt(frame.getChildCount() - 1), 20, 20);
        activity.findViewById(R.id.buttonDone).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        boolean changed = false;
        for (int x = 10; x < 30; x++) {
            for (int y = 10; y < 30; y++) {
                // Every pixel around the touch must equal what the screen shows, and at least one
                // must differ from the original.
                assertEquals(shownPixel(activity, R.id.pixelate_iv_Original_Image, x, y), result.getPixel(x, y));
                changed |= original.getPixel(x, y) != result.getPixel(x, y);
            }
        }
        assertTrue(changed);
        assertEquals(original.getPixel(250, 120), result.getPixel(250, 120));
    }

    /** Radial mode: the touched centre stays sharp, the corners are blurred; the slider reaches half the width. */
    @Test
    public void radialBlurKeepsTouchedCentreSharp() {
        BlurActivity activity = start(BlurActivity.class);
        activity.findViewById(R.id.iv_Redialblur).performClick();
        // 150 is half of the 300 px picture width.
        assertEquals(150, ((SeekBar) activity.findViewById(R.id.seekbar)).getMax());
        touch(activity.findViewById(R.id.overlay_image), 100, 80);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.buttonDone).performClick();

        Bitmap result = EditingActivity.currentBitmap;
        assertEquals(300, result.getWidth());
        // Next to the touched centre (100, 80) the picture is unchanged, while the far corner
        // (297, 157) is not.
        assertEquals(original.getPixel(101, 81), result.getPixel(101, 81));
        assertNotEquals(original.getPixel(297, 157), result.getPixel(297, 157));
    }

    /** With "simple" stored as the choice, the line-blur thumbnail is still made from the sharp picture, at its middle. */
    @Test
    public void lineBlurIsMadeFromTheSharpPicture() {
        // Commits the stored choices synchronously before the screen starts, so they are already
        // in place when the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", 0).edit()
                .putString("line", "no").putString("simple", "yes").commit();
        start(BlurActivity.class);
        // Rebuilds the expected thumbnail around centre (150, 80), half of 300 by 160, and
        // compares the pixels with sameAs.
        assertTrue(RadialBlurUtils.blur(original, original.getWidth() / 2, original.getHeight() / 2, 0.02f).sameAs(BlurActivity.lineBlurBitmap));
    }

    /** Back leaves the editor's picture as it was, on every tool. */
    @Test
    public void backLeavesThePictureUnchanged() {
        Class<?>[] tools = {BlurActivity.class, OverLayActivity.class, FrameActivity.class, TextActivity.class, StickerActivity.class};
        int[] backs = {R.id.iv_back, R.id.overlay_Back, R.id.frame_Back, R.id.text_Back, R.id.sticker_Back};
        for (int i = 0; i < tools.length; i++) {
            Activity activity = start((Class<? extends Activity>) tools[i]);
            activity.findViewById(backs[i]).performClick();
            assertTrue(activity.isFinishing());
            // Compares references: Back must leave the very same bitmap object in place, not a
            // copy of it.
            assertTrue(EditingActivity.currentBitmap == original);
        }
    }
}
