// Stand-in for StartApp's NativeAdPreferences: keeps nothing.
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    /**
     * Each setter drops its value, while the library keeps them for the load.
     */
    public NativeAdPreferences setAdsNumber(int number) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean download) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
