package unnamed;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: scaled by scale, then each channel is averaged over a (2 * radius + 1)
 * wide window, first along rows and then along columns. Touches no views.
 */
public class BitmapBlurUtils {

    public static Bitmap blur(Bitmap src, float scale, int radius) {
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pixels, w, h, radius, 1, w);
        pixels = pass(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages along lines of length len (stepping by step); lines start lineStep apart. */
    private static int[] pass(int[] in, int len, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                // Near an edge the window is cut off and n counts only real pixels: radius 2 at i
                // = 0 averages three.
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0, n = to - from + 1;
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    // >>> keeps alpha unsigned; integer division rounds each average down.
                    a += c >>> 24;
                    r += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
