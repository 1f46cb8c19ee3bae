// Stand-in for QuadFlask's ColorPickerDialogBuilder (com.github.QuadFlask:colorpicker): a dialog with its title and a
// palette of colours around the initial one; a tap reports the colour, OK hands over the chosen one.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int color;
    private int size = 8;
    private OnColorChangedListener changeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        color = initialColor;
        return this;
    }

    // The palette has one shape
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The argument is ignored, where the library draws its wheel in the chosen shape.
        return this;
    }

    // Swatches per row
    public ColorPickerDialogBuilder density(int density) {
        // Here the density is the swatch count per row, never below 2, while in the library it
        // sets how densely the wheel is drawn.
        size = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    // A preview of the chosen colour over a row of hues and a row of shades of the initial colour
    public AlertDialog build() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        box.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 96);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        LinearLayout hues = new LinearLayout(context);
        LinearLayout shades = new LinearLayout(context);
        for (int i = 0; i < size; i++) {
            addSwatch(hues, preview, Color.HSVToColor(new float[]{(hsv[0] + 360f * i / size) % 360f, 1f, 1f}));
            addSwatch(shades, preview, Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f - (float) i / size}));
        }
        box.addView(hues);
        box.addView(shades);
        builder.setView(box);
        return builder.create();
    }

    private void addSwatch(LinearLayout row, final View preview, final int swatch) {
        View v = new View(context);
        v.setBackgroundColor(swatch);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                color = swatch;
                preview.setBackgroundColor(swatch);
                if (changeListener != null) {
                    changeListener.onColorChanged(swatch);
                }
            }
        });
        row.addView(v, new LinearLayout.LayoutParams(0, 96, 1f));
    }
}
