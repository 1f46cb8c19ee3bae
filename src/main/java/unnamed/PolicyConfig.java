package unnamed;

import android.graphics.Bitmap;

/**
 * The photo editor's shared state: the bitmaps handed between its screens, where it saves and what it shares.
 */
public class PolicyConfig {
    public static final int galleryMode = 1;
    public static final int cameraMode = 2;
    public static int imageSource;

    public static Bitmap sourceBitmap;
    public static Bitmap baseBitmap;
    public static Bitmap resultBitmap;

    public static String folderName = Prefs.folderName;
    public static String savedImagePath;
    public static String shareMessage = "Look at my photo!";
    public static String creatorName = "Photo Background Changer";
    public static String privacyPolicyUrl;
}
