/*
 * Draws a bitmap through one Matrix that holds its placement, scale and rotation; drawing, hit
 * tests and gestures all go through that matrix. The first draw or touch after layout centres the
 * bitmap. ACTION_DOWN picks a mode, and later events apply only the change since the previous
 * event. Listener callbacks fire before the view changes its own edit state or removes itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A sticker image drawn over its parent, which it fills. A touch on the image selects it and
 * brings it to front; one finger drags it, two fingers or the corner handle scale and rotate it.
 * In edit mode it shows a border, a delete control (top left) and the handle (bottom right).
 */
public class StickerView extends View {

    /**
     * Callbacks of a sticker; every method has an empty default, override what you use.
     * The callers name each event differently: the view calls the first name, whose default
     * calls the next, so overriding any one name of an event receives it.
     * <ul>
     * <li>delete control tapped: onDelete() → onRemove() → onDeleteClick();
     * the view then leaves its parent if the callback left it there</li>
     * <li>image touched: onSelect(v) → onEdit(v) → onHideControls();
     * the view then shows its own controls (setInEdit(true))</li>
     * <li>image touched, after select: onBringToFront(v) → onTop(v); the view is drawn on top</li>
     * </ul>
     */
    public interface OperationListener {
        default void onDelete() { onRemove(); }
        default void onRemove() { onDeleteClick(); }
        default void onDeleteClick() { }
        default void onSelect(StickerView view) { onEdit(view); }
        default void onEdit(StickerView view) { onHideControls(); }
        default void onHideControls() { }
        default void onBringToFront(StickerView view) { onTop(view); }
        default void onTop(StickerView view) { }
    }

    /**
     * ACTION_DOWN chooses every mode but PINCH, which only a second finger during DRAG enters;
     * DELETE waits for the release over the delete control.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, HANDLE = 3, DELETE = 4;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * False until place() has fitted the current bitmap; setImageResource clears it so a new image
     * is centred again.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of both controls in pixels, 14 dp: 42 px at density 3.
     */
    private final float control;
    private final int touchSlop;
    private int mode = NONE;
    private boolean moved;
    /**
     * Values from the previous event, so each ACTION_MOVE applies only the change since then.
     */
    private float downX, downY, lastX, lastY, lastDist, lastAngle;

    public StickerView(Context context) {
        super(context);
        control = 14 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public StickerView(Context context, OperationListener listener) {
        this(context);
        this.listener = listener;
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        setInEdit(!hidden);
    }

    /** Corners of the image in view coordinates: x0,y0 (top left) … x3,y3 (bottom left). */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    private float[] center() {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    private void place() {
        // Width 0 means not laid out yet; returning without setting placed lets a later call try
        // again.
        if (placed || bitmap == null || getWidth() == 0) return;
        // Fits the longer side into half the view width and never enlarges: a 1080 px view and an
        // 800×400 bitmap give 540 / 800 = 0.675, so 540×270 centred; a 300 px bitmap keeps scale
        // 1.
        float scale = Math.min(1f, getWidth() / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        place();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] p = corners();
        // paint is shared with drawBitmap; the colours set here are all opaque, so the next
        // frame's bitmap is not faded by the paint's alpha.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // Modulo 8 wraps the last side from bottom left back to top left, closing the outline.
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], control, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], control, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(p[0] - control / 2, p[1] - control / 2, p[0] + control / 2, p[1] + control / 2, paint);
        canvas.drawLine(p[0] + control / 2, p[1] - control / 2, p[0] - control / 2, p[1] + control / 2, paint);
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit radius is 1.5 × control, 63 px at density 3, larger than the drawn circle.
        return Math.hypot(x - px, y - py) <= control * 1.5f;
    }

    private boolean inImage(float x, float y) {
        // Mapping the touch back through the inverse tests against the turned, scaled image itself
        // rather than its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        place();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                // Controls are tested before the image and only in edit mode; they sit on corners
                // and may lie outside the image.
                if (inEdit && near(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, p[4], p[5])) {
                    mode = HANDLE;
                    float[] c = center();
                    lastDist = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = angle(c[0], c[1], x, y);
                } else if (inImage(x, y)) {
                    mode = DRAG;
                    if (listener != null) {
                        // The listener hears select and bring-to-front before this view turns its
                        // own controls on, so it can hide other stickers' controls first.
                        listener.onSelect(this);
                        listener.onBringToFront(this);
                    }
                    setInEdit(true);
                    bringToFront();
                } else {
                    // Declining ACTION_DOWN means no more events of this gesture arrive here, so a
                    // touch outside the image reaches the view below.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag can become a pinch; a second finger during HANDLE or DELETE is
                // ignored.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDist = spacing(event);
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // moved stays true once the finger leaves the touch-slop circle, even if it comes
                // back.
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                float[] c = center();
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == HANDLE) {
                    float dist = (float) Math.hypot(x - c[0], y - c[1]);
                    float angle = angle(c[0], c[1], x, y);
                    // Example: lastDist 100 and dist 120 give scale 1.2, and an angle going from
                    // 30 to 45 rotates by 15 degrees, both about the centre.
                    transform(dist / lastDist, angle - lastAngle, c);
                    lastDist = dist;
                    lastAngle = angle;
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    float dist = spacing(event);
                    float angle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    transform(dist / lastDist, angle - lastAngle, c);
                    lastDist = dist;
                    lastAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After a pinch the mode stays NONE for the rest of the gesture, so the finger
                // left down does not drag.
                if (mode == PINCH) mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                // Delete fires only if the release is still near the control; sliding away before
                // lifting cancels it.
                if (mode == DELETE && near(x, y, corners()[0], corners()[1])) {
                    if (listener != null) listener.onDelete();
                    // If the listener already removed the view, getParent is null and this step is
                    // skipped.
                    if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
                } else if (mode == DRAG && !moved) {
                    performClick();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    private void transform(float scale, float degrees, float[] c) {
        // A zero baseline, as when the handle press lands on the centre, would make the ratio
        // infinite, so scaling is skipped while rotation still applies.
        if (lastDist > 0 && scale > 0) matrix.postScale(scale, scale, c[0], c[1]);
        // Crossing ±180 degrees gives a jump such as 179 to -179 = -358, which turns nearly a full
        // circle backwards and lands where +2 would.
        matrix.postRotate(degrees, c[0], c[1]);
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // atan2 gives -180 to 180; screen y grows downward, so rising angles turn clockwise.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
