/*
 * Reads all pixels into an int array, computes each output pixel from eight clamped samples, and
 * returns a new ARGB_8888 bitmap, leaving src unchanged. The work is w × h × 8 samples.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Zoom blur around (centerX, centerY): each pixel averages samples taken along the line towards the
 * centre, the k-th sample at 1 - k * strength of its distance. Touches no views.
 */
public class RadialBlurUtils {
    private static final int SAMPLES = 8;

    public static Bitmap blur(Bitmap src, float centerX, float centerY, float strength) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < SAMPLES; k++) {
                    // Example with strength 0.05: k = 0 takes the pixel itself and k = 7 takes
                    // 0.65 of its distance, so a pixel 100 px out averages points from 100 down to
                    // 65 px; a pixel at the centre samples only itself.
                    float f = 1 - k * strength;
                    // Clamping keeps large or negative factors inside the bitmap.
                    int sx = Math.min(w - 1, Math.max(0, Math.round(centerX + (x - centerX) * f)));
                    int sy = Math.min(h - 1, Math.max(0, Math.round(centerY + (y - centerY) * f)));
                    int c = in[sy * w + sx];
                    a += c >>> 24;
                    r += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                // Each channel sum is at most 8 × 255, so the int cannot overflow; division
                // truncates.
                out[y * w + x] = (a / SAMPLES) << 24 | (r / SAMPLES) << 16 | (g / SAMPLES) << 8 | b / SAMPLES;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
