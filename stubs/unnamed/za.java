// Stand-in for the colour picker's ColorPickerClickListener (obfuscated name za): given the chosen colour on OK.
package unnamed;

import android.content.DialogInterface;

public interface za {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
