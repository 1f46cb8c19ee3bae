// Stand-in for GPUImage's GPUImageBoxBlurFilter: a box blur in plain Java whose radius grows with the blur size (0..1).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private float blurSize = 0.5f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        int strength = Math.round(blurSize * 100);
        // The radius is in pixels and grows with the shorter side: blur size 0.5 on a 1080×1920
        // bitmap gives 1 + 50*1080/2000 = 28. The library's shader scales its sampling offsets by
        // the blur size instead.
        blur(pixels, width, height, 1 + strength * Math.min(width, height) / 2000, 1);
    }

    // Each pass blurs the rows and writes them transposed, so two passes blur both ways.
    static void blur(int[] pixels, int width, int height, int radius, int times) {
        int[] tmp = new int[pixels.length];
        for (int t = 0; t < times; t++) {
            pass(pixels, tmp, width, height, radius);
            pass(tmp, pixels, height, width, radius);
        }
    }

    private static void pass(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, in[row + Math.min(x + r + 1, w - 1)], 1);
                add(sum, in[row + Math.max(x - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * ((p >> 16) & 0xFF);
        sum[2] += sign * ((p >> 8) & 0xFF);
        sum[3] += sign * (p & 0xFF);
    }
}
