package app.vd.xs.backgroundchanger.Utils;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application: holds the photo picked for the mirror, shared by its screens.
 */
public class Global extends Application {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
