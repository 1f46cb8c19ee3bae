package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The font grid, opened from the font strip: the same entries as FontAdapter.
 */
public class FontGridAdapter extends FontAdapter {
    public FontGridAdapter(Context context, String[] fontFiles, ArrayList<String> fontNames) {
        super(context, fontFiles, fontNames);
    }
}
