// Stand-in for the colour picker's ColorPickerClickListener under a readable name (it is also za).
package unnamed;

import android.content.DialogInterface;

public interface ColorOkListener extends za {
    void onOk(DialogInterface dialog, int selectedColor, Integer[] allColors);

    @Override
    default void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        onOk(dialog, selectedColor, allColors);
    }
}
