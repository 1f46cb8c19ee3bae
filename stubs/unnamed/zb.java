// Stand-in for QuadFlask's ColorPickerDialogBuilder (obfuscated name zb): a dialog with its title and a palette
// of colours around the initial one; a tap reports the colour, OK hands over the chosen one.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class zb {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int color;
    private int size = 8;
    private yx changeListener;

    protected zb(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    // with
    public static zb a(Context context) {
        return new zb(context);
    }

    // setTitle
    public zb a(String title) {
        builder.setTitle(title);
        return this;
    }

    // initialColor
    public zb a(int initialColor) {
        color = initialColor;
        return this;
    }

    // wheelType: the palette has one shape
    public zb a(yv.a shape) {
        return this;
    }

    // density: swatches per row
    public zb b(int density) {
        size = Math.max(2, density);
        return this;
    }

    // setOnColorChangedListener
    public zb a(yx listener) {
        changeListener = listener;
        return this;
    }

    // setPositiveButton
    public zb a(String text, final za listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    // setNegativeButton
    public zb a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    // build: a preview of the chosen colour over a row of hues and a row of shades of the initial colour
    public AlertDialog a() {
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
                    changeListener.a(swatch);
                }
            }
        });
        row.addView(v, new LinearLayout.LayoutParams(0, 96, 1f));
    }
}
