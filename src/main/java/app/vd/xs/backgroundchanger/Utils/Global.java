/*
 * Application subclass that stores itself in the static instance when the process starts and keeps
 * one bitmap that any screen can set and read.
 */
package app.vd.xs.backgroundchanger.Utils;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application: holds the photo picked for the mirror, shared by its screens.
 */
public class Global extends Application {

    public static Global instance;

    private Bitmap bitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
