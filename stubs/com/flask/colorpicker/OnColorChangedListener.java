// Stand-in for the colour picker's OnColorChangedListener: told of each tapped colour.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
