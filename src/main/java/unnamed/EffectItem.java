/*
 * Immutable holder of one drawable resource id; the thumbnail's look comes from its position, not
 * from this item.
 */
package unnamed;

/**
 * One entry of the effect strip: the drawable its thumbnail shows.
 */
public class EffectItem {
    private final int drawableResId;

    public EffectItem(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }
}
