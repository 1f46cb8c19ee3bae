/*
 * Bundles a placed text's id, its TextStickerView and the string it was created with; all three
 * are set at construction and only read afterwards.
 */
package unnamed;

/**
 * A text placed on the picture: its view id, its view and the text it was given.
 */
public class TextItem {
    private final int id;
    private final TextStickerView textView;
    private final String text;

    public TextItem(int id, TextStickerView textView, String text) {
        this.id = id;
        this.textView = textView;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public TextStickerView getTextView() {
        return textView;
    }

    public String getText() {
        return text;
    }
}
