// Stand-in for AdMob's InterstitialAd under its readable names (it is also ams): never loads, shows nothing.
package unnamed;

import android.content.Context;

public class InterstitialAd extends ams {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(AdCallback listener) {
        a(listener);
    }

    public void setAdCallback(AdCallback listener) {
        a(listener);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public boolean isLoaded() {
        return a();
    }

    public void show() {
        b();
    }
}
