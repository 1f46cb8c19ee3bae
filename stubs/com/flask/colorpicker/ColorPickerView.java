// Stand-in for QuadFlask's colour wheel view (com.github.QuadFlask:colorpicker), of which only the wheel shapes are used;
// the stand-in palette has one shape.
package com.flask.colorpicker;

public class ColorPickerView {
    /**
     * Only FLOWER exists here, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }
}
