/*
 * Wraps PreferenceManager's default SharedPreferences in static get and put helpers; a missing
 * boolean reads as false and a missing string as null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.vd.xs.backgroundchanger.Utils.Global;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getBoolean already sees it.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // The instance form reads through the application.
    public String getString(String key) {
        // Global.instance serves as the Context, so it must be set before this runs.
        return getString(Global.instance, key);
    }
}
