/*
 * Paints colour back onto a gray copy of MainActivity1.grayBitmap, using
 * MainActivity1.sourceBitmap as the shader, and shows the result through an image matrix that
 * fits, zooms and pans it. initCanvas must run after those statics and MainActivity1.baseDir are
 * set. Its own fit does nothing while the view has no width, so onSizeChanged repeats it. Touches
 * are mapped from screen to bitmap coordinates through the inverse of matrix, so strokes land in
 * the right place however the bitmap is zoomed or panned. A stroke is drawn live in onDraw and
 * written into canvasBitmap only when the finger lifts.
 */
package app.vd.xs.backgroundchanger.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.HistoryEntry;

/**
 * The colour splash canvas. In mode 0 a touch paints brushBitmap through a BitmapShader onto
 * canvasBitmap; in mode 1 a pinch zooms and a drag pans. Each stroke is added to
 * MainActivity1.history and saved as the snapshot canvasLog<historyIndex>.jpg that undo reads.
 */
public class TouchImageView extends ImageView {
    /**
     * Stroke width in bitmap pixels; it is static, so every instance shares it. The pinch sets it
     * from the width bar: progress 70 at scale 1.5 gives 80.
     */
    static float brushSize = 100;
    int brushOpacity = 255;
    /** The zoom over the fitted picture; 1 is fitted to the view. */
    float scale = 1;
    /**
     * 0 paints; 1 zooms and pans.
     */
    int mode;
    /**
     * Recorded with each stroke in the history; initCanvas sets it to -1.
     */
    int paintColor = -1;
    /**
     * Number of the latest snapshot: 0 is the unpainted canvas, and each finished stroke adds one.
     */
    int historyIndex;
    Bitmap brushBitmap, canvasBitmap;
    Canvas drawCanvas;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean drawing;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // Blurs each stroke's edge over 30 px, so the revealed colour fades in.
        brushPaint.setMaskFilter(new BlurMaskFilter(30.0f, BlurMaskFilter.Blur.NORMAL));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The pinch multiplies both the stored zoom and the matrix by the same factor,
                // around the fingers' focus point.
                scale *= factor;
                // Keeps the brush as wide on screen as the width bar says.
                brushSize = ((float) MainActivity1.widthSeekBar.getProgress() + 50) / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Starts a new painting: the gray picture, painted with its colours, snapshot 0. */
    void initCanvas() {
        canvasBitmap = MainActivity1.grayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(canvasBitmap);
        setImageBitmap(canvasBitmap);
        mode = 0;
        paintColor = -1;
        // The shader reads this picture at the stroke's bitmap coordinates, so painting reveals
        // its pixels at the same place over the gray copy.
        brushBitmap = MainActivity1.sourceBitmap;
        applyBrushBitmap();
        historyIndex = 0;
        saveSnapshot();
        fitToScreen();
    }

    /** Zooms the picture to scale around the view centre, keeping the pan. */
    void applyScale() {
        if (canvasBitmap == null || getWidth() == 0) return;
        float[] values = new float[9];
        matrix.getValues(values);
        float fit = Math.min((float) getWidth() / canvasBitmap.getWidth(), (float) getHeight() / canvasBitmap.getHeight());
        // MSCALE_X holds the matrix's current zoom, so this factor takes it to fit * scale: with
        // fit 0.5, scale 2 and a current zoom of 0.5, the factor is 2.
        float factor = fit * scale / values[Matrix.MSCALE_X];
        matrix.postScale(factor, factor, getWidth() / 2.0f, getHeight() / 2.0f);
        setImageMatrix(matrix);
    }

    /** Centres the picture in the view, fitted and then zoomed by scale. */
    void fitToScreen() {
        if (canvasBitmap == null || getWidth() == 0) return;
        // Resets any pan: the picture is fitted whole and centred, then zoomed about the view
        // centre.
        matrix.setRectToRect(new RectF(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
        setImageMatrix(matrix);
    }

    void applyBrushBitmap() {
        // CLAMP repeats brushBitmap's edge pixels for any part of a stroke outside its bounds.
        brushPaint.setShader(new BitmapShader(brushBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    void updateBrush() {
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(brushOpacity);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToScreen();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 1) {
            scaleDetector.onTouchEvent(event);
            // Panning uses the move since the last event. lastX and lastY are updated on every
            // event, including down, so a new drag does not jump.
            if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        // The stroke lands above the finger by the offset bar's value.
        float[] point = {event.getX(), event.getY() - MainActivity1.offsetSeekBar.getProgress()};
        // The inverse matrix takes the raised screen point into canvasBitmap's pixels, where both
        // the path and the shader live. For example, an offset of 100 turns a touch at (300, 500)
        // into (300, 400) before this step.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Width and opacity are read at each touch down, so any change applies from the
                // next stroke.
                updateBrush();
                path.reset();
                path.moveTo(point[0], point[1]);
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                // drawing is set only by a down in mode 0, so a lift without one, such as after a
                // mode switch mid-touch, adds nothing.
                if (!drawing) break;
                path.lineTo(point[0], point[1]);
                drawCanvas.drawPath(path, brushPaint);
                drawing = false;
                MainActivity1.history.add(new HistoryEntry(paintColor, brushSize, path));
                historyIndex++;
                // The snapshot is saved after historyIndex is raised, so stroke n ends up in
                // canvasLog<n>.jpg.
                saveSnapshot();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawing) {
            // The path is in bitmap coordinates, so the view's matrix is applied before the stroke
            // in progress is drawn.
            canvas.concat(matrix);
            canvas.drawPath(path, brushPaint);
        }
    }

    private void saveSnapshot() {
        try {
            // Each index names its own file, so a repeated index overwrites the older snapshot. A
            // failed write is only printed, and painting goes on.
            FileOutputStream out = new FileOutputStream(MainActivity1.baseDir + "/canvasLog" + historyIndex + ".jpg");
            canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
