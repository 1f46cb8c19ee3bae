/*
 * Holds static settings and forwards boolean lookups to PrefsHelper.
 */
package unnamed;

import android.content.Context;

/**
 * The creations folder and flags read by the lab screens.
 */
public class Prefs {
    // Folder under external storage that the creations screen lists and the photo editor saves into.
    public static String folderName = "PhotoBackgroundChanger";
    public static String url;

    /**
     * Returns false for a key that was never stored.
     */
    public static boolean getBoolean(Context context, String key) {
        return PrefsHelper.getBoolean(context, key);
    }
}
