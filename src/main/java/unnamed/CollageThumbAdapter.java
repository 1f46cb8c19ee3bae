package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The strip of collage frames: each thumbnail, the selected one framed, a locked one dimmed.
 */
public class CollageThumbAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CollageThumb> thumbs;
    private int selected = -1;

    public CollageThumbAdapter(Context context, ArrayList<CollageThumb> thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setPadding(4, 4, 4, 4);
        view.setImageResource(thumbs.get(position).imageId);
        view.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
        view.setAlpha(thumbs.get(position).getLockState() == 0 ? 0.5f : 1f);
        return view;
    }
}
