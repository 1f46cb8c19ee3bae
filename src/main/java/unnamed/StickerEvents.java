/*
 * Holds a single listener interface with one no-argument callback.
 */
package unnamed;

/**
 * Callbacks of the text views placed on the picture.
 */
public class StickerEvents {
    /**
     * Told when the user selects a text view.
     */
    public interface EditListener {
        void onEdit();
    }
}
