package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.R;

import java.util.ArrayList;

/**
 * Thumbnails of the effect strip: item N shows its drawable with effect N; the selected one is
 * framed in the highlight colour.
 */
public class EffectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<EffectItem> items;
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setPadding(4, 4, 4, 4);
        thumb.setImageResource(items.get(position).getDrawableResId());
        ImageEffects.apply(thumb, position);
        thumb.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.custom_main) : Color.TRANSPARENT);
        return thumb;
    }
}
