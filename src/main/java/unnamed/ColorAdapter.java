package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.AbsListView;

import java.util.ArrayList;

/**
 * The colour strip: one square per colour, the selected one framed.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ColorItem> items;
    private int selected = -1;

    public ColorAdapter(Context context, ArrayList<ColorItem> items) {
        this.context = context;
        this.items = items;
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
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setPadding(4, 4, 4, 4);
        view.setImageDrawable(items.get(position).icon);
        view.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
        return view;
    }
}
