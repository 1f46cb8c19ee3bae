/*
 * Supplies one TextView per font file, showing the name at the same index written in that font.
 * Typefaces load from assets the first time a row is shown and stay cached in an array parallel to
 * fontFiles, so later scrolls reuse them. setSelected only stores the index; rows change colour
 * when they are next bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font strip: each font's name written in that font. It shows one row per font file, as the
 * screens open fontFiles[position] on a tap.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontFiles;
    private final ArrayList<String> fontNames;
    private final Typeface[] typefaces;
    /**
     * -1 matches no position, so every row is white until a selection is set.
     */
    private int selected = -1;

    public FontAdapter(Context context, String[] fontFiles, ArrayList<String> fontNames) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.fontNames = fontNames;
        this.typefaces = new Typeface[fontFiles.length];
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        // The count comes from fontFiles alone; fontNames needs at least as many entries or
        // fontNames.get throws in getView.
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The asset load runs once per position: scrolling row 3 away and back finds typefaces[3]
        // already set.
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFiles[position]);
        }
        view.setTypeface(typefaces[position]);
        view.setText(fontNames.get(position));
        view.setGravity(Gravity.CENTER);
        view.setPadding(12, 12, 12, 12);
        view.setTextColor(position == selected ? Color.YELLOW : Color.WHITE);
        return view;
    }
}
