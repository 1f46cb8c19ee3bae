// Stand-in for the GPUImage sample app's GPUImageFilterTools, of which the app uses FilterAdjuster: adjust(percentage),
// kept within 0..100, sets the blur size (0..1) of the blur filters or the pixel size (1..100) of the pixelation filter.
package jp.co.cyberagent.android.gpuimage.sample;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class GPUImageFilterTools {
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // The percentage is clamped here and any other filter type is ignored. The sample's
            // adjuster maps the percentage without clamping and covers many more filter types.
            int p = Math.max(0, Math.min(100, percentage));
            if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(p / 100f);
            } else if (filter instanceof GPUImageBoxBlurFilter) {
                ((GPUImageBoxBlurFilter) filter).setBlurSize(p / 100f);
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(1 + 99f * p / 100);
            }
        }
    }
}
