/*
 * Lets a text view be dragged by adding finger movement to its translation. A click tells the edit
 * listener and turns the frame on. The frame flag is shared by onDraw and setControlItemsHidden,
 * which invalidates the view so the change is redrawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text on the picture. The user drags it; a tap selects it and tells the listener. While its
 * controls are shown it draws a frame around itself.
 */
public class TextStickerView extends TextView {
    private final StickerEvents.EditListener listener;
    private final Paint framePaint = new Paint();
    /**
     * Starts true, so a new text shows no frame until it is clicked.
     */
    private boolean controlsHidden = true;
    private float lastX;
    private float lastY;

    public TextStickerView(Context context, StickerEvents.EditListener listener) {
        super(context);
        this.listener = listener;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setTextSize1(int size) {
        setTextSize(size);
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because translating the view shifts its own
            // coordinates during a drag.
            lastX = event.getRawX();
            lastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Adds only the movement since the last event, then stores the new position, so each
            // step of the move is applied once.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Passes every event on so the base class still sees the gesture and can turn a tap into
        // performClick.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The click listener set by the screen selects this text first; the listener then opens the
        // text tools for it.
        boolean handled = super.performClick();
        listener.onEdit();
        setControlItemsHidden(false);
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlsHidden) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }
}
