// Stand-in for GPUImage's GPUImageGaussianBlurFilter: three box blurs in plain Java, close to a Gaussian, growing with
// the blur size (0..1).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 0.5f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        int strength = Math.round(blurSize * 100);
        GPUImageBoxBlurFilter.blur(pixels, width, height, 1 + strength * Math.min(width, height) / 4000, 3);
    }
}
