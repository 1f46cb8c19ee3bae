/*
 * Draws a private copy of the given bitmap and erases it along the finger's path. Each touch event
 * extends one Path and draws the whole path onto the copy with a clearing paint, then asks for a
 * redraw. reset() swaps in a fresh copy, which also drops all erasing. The original bitmap is only
 * read, never drawn on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap at 1:1 over the views beneath it. Finger strokes POINTSIZE wide erase it, so the
 * view below (the blurred or pixelated image) shows through; reset() restores the whole bitmap.
 */
public class BrushView extends View {
    private Bitmap original;
    private Bitmap layer;
    private Canvas layerCanvas;
    private Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int pointSize = 50;

    public BrushView(Context context, Bitmap original) {
        super(context);
        this.original = original;
        // CLEAR makes every pixel under the stroke fully transparent, whatever it held before.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        reset();
    }

    public void setPOINTSIZE(int size) {
        pointSize = size;
    }

    public void reset() {
        // A mutable ARGB_8888 copy is needed because a Canvas can only draw on a mutable bitmap;
        // replacing layer and layerCanvas discards every earlier stroke.
        layer = original.copy(Bitmap.Config.ARGB_8888, true);
        layerCanvas = new Canvas(layer);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(x, y);
        }
        // Every event, ACTION_UP included, appends a point and the whole path is drawn again;
        // clearing a pixel twice changes nothing, so redrawing old segments is harmless.
        path.lineTo(x, y);
        // Width is read on each event, so a setPOINTSIZE call mid-stroke redraws the entire
        // current path at the new width.
        erasePaint.setStrokeWidth(pointSize);
        layerCanvas.drawPath(path, erasePaint);
        invalidate();
        return true;
    }
}
