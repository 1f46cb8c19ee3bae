/*
 * Moves, scales and optionally rotates the view it is attached to by setting that view's
 * translation, scale and rotation. One finger drags the view by the change in raw screen position
 * between moves. With two fingers, the vector between them is compared with the previous one: its
 * length ratio multiplies the scale and, with rotation on, the value from Vector2D.angleBetween is
 * added to the rotation. Setting lastX to NaN or lastSpan to null marks the start of a new drag or
 * pinch.
 */
package app.vd.xs.backgroundchanger;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger; pinches scale it and, when enabled, turn it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private boolean rotationEnabled;
    /**
     * NaN means there is no drag anchor yet; lastY is read only once lastX has been set.
     */
    private float lastX = Float.NaN, lastY;
    private Vector2D lastSpan;

    public MultiTouchListener enableRotation(boolean enabled) {
        rotationEnabled = enabled;
        return this;
    }

    // The vector between the first two fingers in the parent's coordinates.
    private Vector2D span(View view, MotionEvent event) {
        // Mapping through the view's own matrix measures the fingers in the parent, so the span
        // does not shrink as the view grows. Fingers 200 px apart and then 300 px apart multiply
        // the scale by 1.5.
        float[] v = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        view.getMatrix().mapVectors(v);
        return new Vector2D(v[0], v[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drag uses raw screen positions because the view's own coordinates move with
                // its translation.
                lastX = event.getRawX();
                lastY = event.getRawY();
                lastSpan = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the view takes over the drag at its next move
                lastX = Float.NaN;
                lastSpan = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && lastSpan != null) {
                    Vector2D span = span(view, event);
                    float length = span.length();
                    float scale = view.getScaleX() * length / lastSpan.length();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    if (rotationEnabled) {
                        view.setRotation(view.getRotation() + Vector2D.angleBetween(lastSpan, new Vector2D(span.x, span.y)));
                    }
                    lastSpan = span;
                } else if (event.getPointerCount() == 1) {
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Consumes every event so that the later moves of the gesture keep arriving.
        return true;
    }
}
