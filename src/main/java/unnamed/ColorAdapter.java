/*
 * Binds each ColorItem's icon into a StripAdapter strip and frames the position equal to the
 * inherited selected index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The colour strip: one square per colour, the selected one framed.
 */
public class ColorAdapter extends StripAdapter<ColorItem> {

    public ColorAdapter(Context context, ArrayList<ColorItem> items) {
        super(context, items, 40);
    }

    @Override
    void bind(ImageView view, int position) {
        // The item's own Drawable object is set, so the same instance serves every bind of this
        // position.
        view.setImageDrawable(items.get(position).icon);
        view.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
    }
}
