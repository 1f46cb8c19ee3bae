/*
 * One static, mutable list shared by the whole process; nothing here synchronises access.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The stickers picked in AddStickerActivity; the opening screen clears it before the picker opens. */
public class StickerRegistry {
    public static List<StickerItem> selectedStickers = new ArrayList<>();
}
