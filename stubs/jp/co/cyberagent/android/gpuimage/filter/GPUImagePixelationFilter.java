// Stand-in for GPUImage's GPUImagePixelationFilter: fills square blocks with their mean colour; blocks of 1..100
// pixels, the whole part of the pixel size.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 50;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        int size = (int) pixel;
        for (int by = 0; by < height; by += size) {
            for (int bx = 0; bx < width; bx += size) {
                int yEnd = Math.min(by + size, height);
                int xEnd = Math.min(bx + size, width);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        int p = pixels[y * width + x];
                        a += p >>> 24;
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                    }
                }
                int n = (yEnd - by) * (xEnd - bx);
                // Each block gets the mean of its own pixels, while the library's shader copies
                // the single sample at the block's corner. Edge blocks are cut short and averaged
                // only over their n pixels.
                int mean = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        pixels[y * width + x] = mean;
                    }
                }
            }
        }
    }
}
