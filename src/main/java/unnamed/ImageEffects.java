/*
 * Builds a ColorMatrix from six numbers and sets it as an ImageView's colour filter; each LOOKS
 * row holds the numbers of one look. matrix chains three steps into one combined matrix, and apply
 * looks the row up by index. The applyEffectN methods are fixed-index shortcuts for apply.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The 19 looks of the effect strip. Each sets a colour filter on the ImageView, replacing the one
 * before, so a capture of the view's parent carries the look. Effect 0 is the unchanged picture.
 */
public class ImageEffects {

    // saturation, red, green, blue scale, contrast, brightness offset
    private static final float[][] LOOKS = {
            {1f, 1f, 1f, 1f, 1f, 0f},
            {0f, 1f, 1f, 1f, 1f, 0f},
            {0f, 1.1f, 0.95f, 0.75f, 1f, 0f},
            {1f, 1f, 1f, 1f, -1f, 0f},
            {2f, 1f, 1f, 1f, 1f, 0f},
            {0.4f, 1f, 1f, 1f, 1f, 0f},
            {1f, 1.2f, 1f, 0.8f, 1f, 0f},
            {1f, 0.8f, 1f, 1.2f, 1f, 0f},
            {1f, 1f, 1f, 1f, 1f, 40f},
            {1f, 0.7f, 0.7f, 0.7f, 1f, 0f},
            {1f, 1f, 1f, 1f, 1.5f, 0f},
            {1f, 1f, 1f, 1f, 0.6f, 0f},
            {1f, 1.3f, 0.9f, 0.9f, 1f, 0f},
            {1f, 0.9f, 1.3f, 0.9f, 1f, 0f},
            {0.5f, 1.1f, 1f, 0.8f, 0.9f, 10f},
            {0f, 1f, 1f, 1f, 2f, 0f},
            {1.4f, 1f, 1f, 1f, 1.3f, -20f},
            {0.7f, 1f, 1f, 1.1f, 0.8f, 30f},
            {1f, 1.1f, 0.8f, 1.2f, 1f, 0f},
    };

    /**
     * Saturation first, then the channel scales, then contrast around mid grey plus the offset.
     */
    public static ColorMatrix matrix(float saturation, float red, float green, float blue, float contrast, float brightness) {
        ColorMatrix m = new ColorMatrix();
        // setSaturation overwrites m entirely: 0 gives grey, 1 leaves colour as it is, 2
        // strengthens it.
        m.setSaturation(saturation);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1f);
        // postConcat runs the scale after the saturation already in m, so a row such as 2 is
        // greyed first and then tinted towards red.
        m.postConcat(scale);
        // t keeps mid grey fixed while contrast stretches around it: contrast 1.5 gives t = -64,
        // so 128 stays 128 and 200 becomes 236. Contrast -1 gives t = 256, mapping c to 256 - c,
        // which inverts the picture (row 3). The filter clamps results to 0..255.
        float t = (1f - contrast) * 128f + brightness;
        m.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        return m;
    }

    static void apply(ImageView view, int effect) {
        // effect must be 0 to 18, or this lookup throws; a new ColorMatrixColorFilter is built on
        // every call.
        float[] p = LOOKS[effect];
        view.setColorFilter(new ColorMatrixColorFilter(matrix(p[0], p[1], p[2], p[3], p[4], p[5])));
    }

    /**
     * Row 0 is neutral in every step (saturation 1, scales 1, contrast 1, t = 0), so its matrix is
     * the identity.
     */
    public static void applyEffect0(ImageView view) { apply(view, 0); }
    public static void applyEffect1(ImageView view) { apply(view, 1); }
    public static void applyEffect2(ImageView view) { apply(view, 2); }
    public static void applyEffect3(ImageView view) { apply(view, 3); }
    public static void applyEffect4(ImageView view) { apply(view, 4); }
    public static void applyEffect5(ImageView view) { apply(view, 5); }
    public static void applyEffect6(ImageView view) { apply(view, 6); }
    public static void applyEffect7(ImageView view) { apply(view, 7); }
    public static void applyEffect8(ImageView view) { apply(view, 8); }
    public static void applyEffect9(ImageView view) { apply(view, 9); }
    public static void applyEffect10(ImageView view) { apply(view, 10); }
    public static void applyEffect11(ImageView view) { apply(view, 11); }
    public static void applyEffect12(ImageView view) { apply(view, 12); }
    public static void applyEffect13(ImageView view) { apply(view, 13); }
    public static void applyEffect14(ImageView view) { apply(view, 14); }
    public static void applyEffect15(ImageView view) { apply(view, 15); }
    public static void applyEffect16(ImageView view) { apply(view, 16); }
    public static void applyEffect17(ImageView view) { apply(view, 17); }
    public static void applyEffect18(ImageView view) { apply(view, 18); }
}
