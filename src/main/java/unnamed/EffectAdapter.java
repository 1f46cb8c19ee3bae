/*
 * Shows each EffectItem's drawable cropped to its cell, tints it through ImageEffects with the
 * position as the effect number, and frames the selected position in R.color.custom_main.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.vd.xs.backgroundchanger.R;

import java.util.ArrayList;

/**
 * Thumbnails of the effect strip: item N shows its drawable with effect N; the selected one is
 * framed in the highlight colour.
 */
public class EffectAdapter extends StripAdapter<EffectItem> {

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        super(context, items, 64);
    }

    /**
     * Public alias for the inherited setSelected.
     */
    public void setSelectedPosition(int position) {
        setSelected(position);
    }

    @Override
    void bind(ImageView thumb, int position) {
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setImageResource(items.get(position).getDrawableResId());
        // Position doubles as the effect index, so the list may hold at most as many items as
        // ImageEffects has looks; a later position throws ArrayIndexOutOfBoundsException.
        ImageEffects.apply(thumb, position);
        thumb.setBackgroundColor(position == selected
                ? context.getResources().getColor(R.color.custom_main) : Color.TRANSPARENT);
    }
}
