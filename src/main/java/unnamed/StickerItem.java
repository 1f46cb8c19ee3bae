/*
 * Holds one drawable resource id, set at construction and only read afterwards.
 */
package unnamed;

/** One sticker picked in AddStickerActivity: the id of its drawable. */
public class StickerItem {
    private int imageResId;

    public StickerItem(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
