// Stand-in for GPUImage's GPUImage (renamed ImageFilterPipeline), which renders with OpenGL: runs its filter in plain
// Java on the bitmap's pixels. Filter is the common base of the stand-in filters (GPUImageFilter).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageFilterPipeline {
    public abstract static class Filter {
        // 0..100, set by FilterApplier.adjust
        int strength = 50;

        abstract void apply(int[] pixels, int width, int height);
    }

    private Filter filter;

    public ImageFilterPipeline(Context context) {
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    // requestRender: the filter runs in getFilteredBitmap
    public void update() {
    }

    public Bitmap getFilteredBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        if (filter != null) {
            filter.apply(pixels, w, h);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
