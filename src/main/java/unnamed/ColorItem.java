/*
 * Holds a drawable to show and a separate colour value to use; the two need not match.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One entry of the colour strip: a swatch, or an icon standing for the colour it carries.
 */
public class ColorItem {
    final Drawable icon;
    private final int color;

    public ColorItem(Drawable icon, int color) {
        this.icon = icon;
        this.color = color;
    }

    /**
     * Builds the icon from a plain colour int via ColorDrawable; swatch decides only the look,
     * color is what getColor returns.
     */
    public ColorItem(int swatch, int color) {
        this(new android.graphics.drawable.ColorDrawable(swatch), color);
    }

    public int getColor() {
        return color;
    }
}
