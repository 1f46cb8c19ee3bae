/*
 * Lays out one view per adapter item in a single row. All of them are created at once on the first
 * layout after the adapter is set or its data changes, with no recycling. Scrolling is an offset
 * in pixels: the gesture detector adds each scroll distance, clamps the offset between 0 and the
 * maxOffset found at the last layout, and requests a new layout that shifts every child left by
 * the offset. Taps are matched to a child by x and reported with that child's index.
 */
package app.vd.xs.backgroundchanger.View1;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A strip of the adapter's views side by side, scrolled sideways with a finger; a tap on an item
 * calls the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left, kept within 0..maxOffset.
     */
    private int offset;
    /**
     * Total row width minus the view's width, or 0 when all items fit; recomputed on every layout.
     */
    private int maxOffset;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Dropping all children makes the next layout rebuild them from the adapter's current
            // data.
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the items left.
                offset = Math.max(0, Math.min(maxOffset, offset + (int) dx));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The child index equals the adapter position because every item is added in
                    // order. The tap's x is compared in this view's coordinates, where the
                    // children already sit shifted by the offset.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    private void measureItem(View child, int height) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A fixed size in the item's layout params is used exactly. Otherwise the width is left
        // free, and the height may be up to height, or is free when height is 0.
        child.measure(p != null && p.width > 0 ? MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                p != null && p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the parent does not fix the height, it comes from the first item measured freely,
        // which builds an extra view just for this.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = adapter.getView(0, null, this);
            measureItem(first, 0);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(first.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            // Children are added only when there are none; changed data reaches this point through
            // reset, which has removed them.
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams p = child.getLayoutParams();
                addViewInLayout(child, -1, p != null ? p : generateDefaultLayoutParams(), true);
            }
        }
        // Starting at -offset places the first item partly or wholly off the left edge; offset 100
        // puts a 200 px item at -100..100.
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, bottom - top);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x + offset is the total row width: five 200 px items in a 720 px view give 1000 - 720 =
        // 280.
        maxOffset = Math.max(0, x + offset - (right - left));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | hands every event to both the detector and the children.
        return gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }
}
