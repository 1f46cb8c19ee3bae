// Stand-in for StartApp's NativeAdDetails (one native ad); the stand-in loader never hands one out.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Only four methods are declared, while the library's interface also has getters such as
 * getDescription and getRating.
 */
public interface NativeAdDetails {
    String getTitle();

    Bitmap getImageBitmap();

    void sendImpression(Context context);

    void sendClick(Context context);
}
