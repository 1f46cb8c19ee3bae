/*
 * Backs a list or grid of square image cells, one cell per entry in the item list. getView sizes
 * and pads each cell, then hands it to the subclass's bind, which draws the item and may frame it
 * using the selected index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A strip of square image cells, one per item; the selected one gets a frame colour.
 */
abstract class StripAdapter<T> extends BaseAdapter {
    final Context context;
    final ArrayList<T> items;
    private final int sizeDp;
    /**
     * Index of the framed cell; -1 matches no position, so nothing is framed until setSelected is
     * called.
     */
    int selected = -1;

    StripAdapter(Context context, ArrayList<T> items, int sizeDp) {
        this.context = context;
        this.items = items;
        this.sizeDp = sizeDp;
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts the dp size to pixels and truncates: 50 dp at density 1.5 gives 75 px.
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setPadding(4, 4, 4, 4);
        bind(view, position);
        return view;
    }

    /** Shows item position in its cell, framed when selected. */
    abstract void bind(ImageView view, int position);
}
