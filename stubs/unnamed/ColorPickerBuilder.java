// Stand-in for QuadFlask's ColorPickerDialogBuilder under its readable names (it is also zb).
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ColorPickerBuilder extends zb {
    private ColorPickerBuilder(Context context) {
        super(context);
    }

    public static ColorPickerBuilder create(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        a(title);
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        a(color);
        return this;
    }

    public ColorPickerBuilder setStyle(ColorPickerStyle.Shape shape) {
        return this;
    }

    public ColorPickerBuilder setSize(int size) {
        b(size);
        return this;
    }

    public ColorPickerBuilder setColorChangeListener(ColorChangeListener listener) {
        a(listener);
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorOkListener listener) {
        a(text, listener);
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        a(text, listener);
        return this;
    }

    public AlertDialog build() {
        return a();
    }
}
