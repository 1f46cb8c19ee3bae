// Stand-in for GPUImage's Gaussian blur filter: three box blurs in plain Java, close to a Gaussian, growing with the strength.
package unnamed;

public class GlassBlurFilter extends ImageFilterPipeline.Filter {
    @Override
    void apply(int[] pixels, int width, int height) {
        BoxBlurFilter.blur(pixels, width, height, 1 + strength * Math.min(width, height) / 4000, 3);
    }
}
