/*
 * Keeps finger strokes in an off-screen layer bitmap the size of the view and draws that layer
 * over the ImageView's picture. Touches are ignored until setIsTouchAllow(true) is called and a
 * size has created the layer. initDrawing should run first to give the paint its stroke style and
 * width. Brush strokes are shown live in onDraw and written into the layer when the finger lifts;
 * eraser strokes go into the layer on every move.
 */
package app.vd.xs.backgroundchanger.View1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView with a stroke layer on top: the brush paints the paint colour (meant translucent)
 * with a finger, the eraser wipes strokes off again. The layer is drawn in draw(), so a capture of
 * the parent carries it.
 */
public class DarkenView extends ImageView {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean touchAllow;
    private boolean erasing;

    public DarkenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsTouchAllow(boolean touchAllow) {
        this.touchAllow = touchAllow;
    }

    public void initDrawing() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 40 dp, for example 120 px at density 3.
        paint.setStrokeWidth(40 * getResources().getDisplayMetrics().density);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void enableBrush() {
        erasing = false;
        paint.setXfermode(null);
    }

    public void enableEraser() {
        erasing = true;
        // CLEAR empties the layer's pixels under the stroke and leaves the picture beneath
        // untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A size change starts a new, empty layer, so any strokes made before are dropped.
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        // The stroke in progress is drawn over the layer until the finger lifts.
        if (!erasing) {
            // An eraser path is not drawn here, since CLEAR on the view's own canvas would wipe
            // the picture as well.
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAllow || layerCanvas == null) {
            return false;
        }
        // getAction is not masked, so second-finger down and up actions fall to default and are
        // not consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                if (erasing) {
                    // The whole path so far is cleared again on each move; clearing the same
                    // pixels twice changes nothing, and the erased area shows at once.
                    layerCanvas.drawPath(path, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Commits the finished stroke, brush or eraser, to the layer, then empties the
                // path so onDraw stops drawing it.
                layerCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
