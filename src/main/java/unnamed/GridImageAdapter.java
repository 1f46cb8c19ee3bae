/*
 * Lists image files as square cells a third of the screen wide, decoding each file whenever its
 * cell is bound. Each file is read twice: first for its bounds only, then at a sample size chosen
 * from those bounds, so the bitmap is near the cell size rather than full resolution.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The saved mirrors' grid: a square thumbnail of each file path (null paths: an empty grid).
 */
public class GridImageAdapter extends BaseAdapter {
    private final Activity activity;
    private final String[] filePaths;

    public GridImageAdapter(Activity activity, String[] filePaths) {
        this.activity = activity;
        this.filePaths = filePaths;
    }

    @Override
    public int getCount() {
        // A null array counts as no items, so no cell is ever requested.
        return filePaths == null ? 0 : filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return filePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        // Layout params are set only on new cells; recycled ones keep the size from when they were
        // created.
        if (image == null) {
            image = new ImageView(activity);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePaths[position], options);
        // Example: a 4000×3000 file and a 360 px cell give 3000 / 360 = 8, an eighth of each side.
        // max(1, size) avoids division by zero; an unreadable file reports outWidth -1, which
        // yields sample 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        image.setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
        return image;
    }
}
