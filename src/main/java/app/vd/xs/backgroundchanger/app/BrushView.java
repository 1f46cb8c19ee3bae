/*
 * Draws a circle centred in the view to preview the brush. Its diameter is
 * TouchImageView.brushSize times shapeRadiusRatio, and the view's RelativeLayout size grows when
 * that diameter passes 150 pixels.
 */
package app.vd.xs.backgroundchanger.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ShapeHelper;

public class BrushView extends View {
    ShapeHelper shapeHelper;
    float shapeOpacity;
    float shapeRadiusRatio;
    boolean filled = true;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShape();
    }

    public void initShape() {
        this.shapeHelper = new ShapeHelper();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Zero width or height means layout has not happened yet, so nothing is drawn.
        if (viewWidth != 0 && viewHeight != 0) {
            float x = viewWidth / 2.0f;
            float y = viewHeight / 2.0f;
            // Example: brushSize 100 and ratio 2 give radius 100. The check below sees 200 > 150
            // and sets both sides to 200 + 40 = 240. shapeRadiusRatio starts at 0, so the radius
            // is 0 until it is set.
            float radius = (((float) TouchImageView.brushSize) * this.shapeRadiusRatio) / 2.0f;
            int iRadius = (int) radius;
            // Grows the view so that large brushes are not clipped.
            if (iRadius * 2 > 150) {
                // This cast requires the parent to be a RelativeLayout; any other parent throws
                // ClassCastException.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
                param.height = (int) (radius * 2.0f);
                param.width = (int) (radius * 2.0f);
                param.height += 40;
                param.width += 40;
                param.alignWithParent = true;
                setLayoutParams(param);
            }
            this.shapeHelper.addCircle(x, y, radius, Path.Direction.CCW);
            canvas.drawPath(this.shapeHelper.getPath(), this.shapeHelper.getPaint());
            // filled starts true, so by default only the fill paint is drawn.
            if (!this.filled) {
                canvas.drawPath(this.shapeHelper.getPath(), this.shapeHelper.getBorderPaint());
            }
        }
    }

    public void setShapeOpacity(float opacity) {
        this.shapeOpacity = opacity;
    }

    /**
     * Only stores the ratio. The new size appears on the next onDraw, which this setter does not
     * request.
     */
    public void setShapeRadiusRatio(float ratio) {
        this.shapeRadiusRatio = ratio;
    }
}
