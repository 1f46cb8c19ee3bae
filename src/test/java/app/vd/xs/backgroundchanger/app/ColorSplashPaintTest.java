/*
 * Paints on MainActivity1's canvas with synthetic touches and checks the pixels of
 * canvasView.canvasBitmap, which opens gray and shows colour where strokes pass. The helpers turn
 * view coordinates into touch events (touch, stroke) and read or compare pixels with small
 * tolerances (centre, assertGray, assertNear). Each test gets a fresh activity from open(). The
 * activity keeps its canvas, seek bars and history in static fields, and open() resets the static
 * brush size first. Tests cover brush modes and their history entries, the HD replay, the width,
 * opacity and offset bars, zoom and fit, undo through snapshot files, reset, and the brush
 * preview's size.
 */
package app.vd.xs.backgroundchanger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.vd.xs.backgroundchanger.R;

/** Painting on the bundled picture (a red square made for the app): brushes, bars, zoom, undo, reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSplashPaintTest {
    /**
     * Activity and canvas of the current test, set again by open() before each test.
     */
    MainActivity1 activity;
    TouchImageView canvas;

    @Before
    public void open() {
        // brushSize is static and would otherwise carry over from an earlier test, so it is reset
        // before the activity reads it.
        TouchImageView.brushSize = 100;
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        canvas = MainActivity1.canvasView;
    }

    /**
     * A single-pointer event whose down and event times are equal; it is recycled once dispatched
     * because obtain() takes events from a shared pool.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A short stroke through the view point (x, y). */
    static void stroke(View v, float x, float y) {
        // Down 10 px left of the point, a move through it, up 10 px right: a 20 px horizontal
        // stroke in view coordinates.
        touch(v, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(v, MotionEvent.ACTION_MOVE, x, y);
        touch(v, MotionEvent.ACTION_UP, x + 10, y);
    }

    void strokeCentre() {
        stroke(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
    }

    /**
     * Reads bitmap coordinates rather than view ones; (200, 200) is the centre of the 400 px
     * picture, which the view-centre stroke covers.
     */
    int centre() {
        return canvas.canvasBitmap.getPixel(200, 200);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Gray means all three channels agree within 3 levels.
     */
    static void assertGray(int c) {
        assertEquals(Color.red(c), Color.green(c), 3);
        assertEquals(Color.green(c), Color.blue(c), 3);
    }

    /**
     * Per-channel match within 8 levels, which leaves room for blending and JPEG loss.
     */
    static void assertNear(int expected, int c) {
        assertEquals(Color.red(expected), Color.red(c), 8);
        assertEquals(Color.green(expected), Color.green(c), 8);
        assertEquals(Color.blue(expected), Color.blue(c), 8);
    }

    @Test
    public void opensGrayThenPaintsColourGrayAndAPickedColour() {
        int gray = centre();
        assertGray(gray);
        assertTrue(canvas.getWidth() > 0);

        // The default brush brings back the picture's own colour, 0xffcc3333.
        strokeCentre();
        assertNear(0xffcc3333, centre());

        click(R.id.grayBtn);
        strokeCentre();
        // The gray brush paints back exactly the gray the canvas opened with.
        assertNear(gray, centre());

        click(R.id.recolorBtn);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stand-in picker's row of hues: the fifth of twelve is green.
        ViewGroup box = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((ViewGroup) box.getChildAt(1)).getChildAt(4).performClick();
        // Confirming the dialog applies the pick, and idling lets any posted callback run before
        // the next stroke.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        strokeCentre();
        // The recolour keeps the gray level but puts it into the picked green channel only,
        // leaving red and blue at 0.
        assertNear(Color.rgb(0, Color.green(gray), 0), centre());

        assertEquals(3, MainActivity1.history.size());
        // Each stroke records its colour choice: the gray stroke's entry holds -2, and the
        // recolour's holds the picked Color.GREEN.
        assertEquals(-2, ((unnamed.HistoryEntry) MainActivity1.history.get(1)).color);
        assertEquals(Color.GREEN, ((unnamed.HistoryEntry) MainActivity1.history.get(2)).color);

        // The HD save replays every stroke, the picked colour and the one after it, on a picture twice as large.
        click(R.id.colorBtn);
        // A point 120 view px below the centre, mapped through the inverted image matrix into
        // bitmap coordinates; doubling it gives the same spot in the 800x800 HD picture.
        float[] below = {canvas.getWidth() / 2f, canvas.getHeight() / 2f + 120};
        stroke(canvas, below[0], below[1]);
        Matrix inverse = new Matrix();
        canvas.getImageMatrix().invert(inverse);
        inverse.mapPoints(below);
        // Scaling the 400 px source to 800x800 doubles every bitmap coordinate, which is why the
        // points below are multiplied by 2.
        activity.saveHdImage(Bitmap.createScaledBitmap(MainActivity1.sourceBitmap, 800, 800, true));
        Bitmap hd = BitmapFactory.decodeFile(MainActivity1.savedImagePath);
        // The HD centre must match what the screen canvas shows there now, which is the recolour.
        assertNear(centre(), hd.getPixel(400, 400));
        assertNear(0xffcc3333, hd.getPixel(2 * (int) below[0], 2 * (int) below[1]));
    }

    @Test
    public void widthOpacityAndOffsetShapeTheStroke() {
        // Both bars at 0 give the thinnest and faintest brush; the history below shows a width of
        // 50.
        MainActivity1.widthSeekBar.setProgress(0);
        MainActivity1.opacitySeekBar.setProgress(0);
        click(R.id.offsetBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offsetLayout).getVisibility());
        // An offset of 100 moves the paint away from the finger, so a stroke 100 px below the view
        // centre is expected to paint the bitmap centre.
        MainActivity1.offsetSeekBar.setProgress(100);
        click(R.id.offsetOk);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.offsetLayout).getVisibility());

        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        stroke(canvas, x, y + 100);
        int painted = centre();
        // Opacity 15 of 255: only a trace of red over the gray.
        assertTrue(Color.red(painted) > Color.green(painted) + 2);
        assertTrue(Color.red(painted) < Color.green(painted) + 25);
        float[] finger = {x, y + 100};
        Matrix inverse = new Matrix();
        canvas.getImageMatrix().invert(inverse);
        inverse.mapPoints(finger);
        // The spot under the finger, mapped back into bitmap coordinates, stays gray, so only the
        // offset point was painted.
        assertGray(canvas.canvasBitmap.getPixel((int) finger[0], (int) finger[1]));
        assertEquals(50f, ((unnamed.HistoryEntry) MainActivity1.history.get(0)).strokeWidth, 0.01f);
    }

    @Test
    public void zoomAndPanMoveThePictureWithoutPaintingAndFitRestoresIt() {
        // Copies the fitted matrix before zooming, because getImageMatrix() returns the live one.
        Matrix fitted = new Matrix(canvas.getImageMatrix());
        // In zoom mode, touches move the picture instead of painting it.
        click(R.id.zoomBtn);
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second finger needs its own pointer id, 1.
        props[1].id = 1;
        touch(canvas, MotionEvent.ACTION_DOWN, x - 100, y);
        for (int i = 0; i < 4; i++) {
            // The first round is ACTION_POINTER_DOWN for pointer index 1, the rest are moves; the
            // fingers start 200 px apart and spread by 100 px per round to 500 px, so the pinch
            // grows by 2.5 times.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = x - 100 - 50 * i;
            a.y = y;
            b.x = x + 100 + 50 * i;
            b.y = y;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
            canvas.dispatchTouchEvent(e);
        }
        assertTrue(canvas.scale > 1.5f);
        // A one-finger drag afterwards pans the zoomed picture.
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 30, y);
        float[] v = new float[9], f = new float[9];
        canvas.getImageMatrix().getValues(v);
        fitted.getValues(f);
        assertTrue(v[Matrix.MSCALE_X] > f[Matrix.MSCALE_X] * 1.5f);
        // Neither the pinch nor the pan may add a stroke or change the centre pixel.
        assertEquals(0, MainActivity1.history.size());
        assertGray(centre());

        click(R.id.fitBtn);
        // Fit restores the exact fitted matrix and resets scale to 1.
        assertEquals(fitted, canvas.getImageMatrix());
        assertEquals(1f, canvas.scale, 0f);
    }

    @Test
    public void undoStepsBackThroughTheSnapshotsAndStopsAtTheFirst() {
        int gray = centre();
        strokeCentre();
        click(R.id.grayBtn);
        // A wider second stroke; each stroke adds a canvasLog<n>.jpg snapshot in baseDir and
        // advances historyIndex.
        MainActivity1.widthSeekBar.setProgress(300);
        strokeCentre();
        assertEquals(2, MainActivity1.history.size());
        assertEquals(2, canvas.historyIndex);
        assertTrue(new File(MainActivity1.baseDir, "canvasLog2.jpg").exists());

        // Undo reloads the previous snapshot, drops the last entry and deletes that stroke's
        // snapshot file.
        click(R.id.undoBtn);
        assertNear(0xffcc3333, centre());
        assertEquals(1, MainActivity1.history.size());
        assertFalse(new File(MainActivity1.baseDir, "canvasLog2.jpg").exists());
        click(R.id.undoBtn);
        assertNear(gray, centre());
        assertEquals(0, MainActivity1.history.size());
        // A third undo at the start leaves historyIndex at 0 rather than going below it.
        click(R.id.undoBtn);
        assertEquals(0, canvas.historyIndex);

        // The restored canvas still takes strokes.
        click(R.id.colorBtn);
        strokeCentre();
        assertNear(0xffcc3333, centre());
        assertEquals(1, MainActivity1.history.size());
    }

    @Test
    public void resetClearsStrokesHistoryAndSnapshots() {
        int gray = centre();
        click(R.id.grayBtn);
        click(R.id.colorBtn);
        strokeCentre();
        strokeCentre();
        // Reset undoes both strokes at once, clears the history and leaves a single file in
        // baseDir.
        click(R.id.resetBtn);
        assertNear(gray, centre());
        assertEquals(0, MainActivity1.history.size());
        assertEquals(1, new File(MainActivity1.baseDir).list().length);
        // The reset canvas still paints in the colour brush chosen before the reset.
        strokeCentre();
        assertNear(0xffcc3333, centre());
    }

    @Test
    public void brushPreviewIsAsWideAsTheBrushOnScreen() {
        MainActivity1.widthSeekBar.setProgress(200);
        MainActivity1.opacitySeekBar.setProgress(100);
        BrushView preview = MainActivity1.brushView;
        // The preview is made visible, the looper idled and one draw run into a scratch bitmap
        // before its layout width is read.
        preview.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        preview.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888)));
        // A 250 px brush: the view grows to the circle plus its 40 px margin.
        assertEquals(290, preview.getLayoutParams().width);
    }
}
