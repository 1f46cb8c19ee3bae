/*
 * Keeps one reusable Path and two paints, a white fill and a 4 px red stroke. addCircle replaces
 * whatever the path held, and the getters return the live objects, so changes callers make to them
 * persist.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The circle the brush preview draws: a filled paint and a border paint over one path.
 */
public class ShapeHelper {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeHelper() {
        paint.setColor(Color.WHITE);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    public void addCircle(float x, float y, float radius, Path.Direction direction) {
        path.reset();
        path.addCircle(x, y, radius, direction);
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    /**
     * Only transparency changes, on fill and border alike; each paint keeps its RGB.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }
}
