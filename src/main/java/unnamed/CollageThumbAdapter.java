/*
 * Binds each CollageThumb to an ImageView of the StripAdapter strip, taking selection from the
 * inherited selected index and dimming from the item's lock state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The strip of collage frames: each thumbnail, the selected one framed, a locked one dimmed.
 */
public class CollageThumbAdapter extends StripAdapter<CollageThumb> {

    public CollageThumbAdapter(Context context, ArrayList<CollageThumb> thumbs) {
        super(context, thumbs, 56);
    }

    @Override
    void bind(ImageView view, int position) {
        view.setImageResource(items.get(position).imageId);
        view.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
        // Lock state 0 halves the alpha; every other value is shown fully opaque.
        view.setAlpha(items.get(position).getLockState() == 0 ? 0.5f : 1f);
    }
}
