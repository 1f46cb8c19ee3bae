// Stand-in for AdMob's InterstitialAd (obfuscated name ams): never loads, so a() is false and b() shows nothing.
package unnamed;

import android.content.Context;

public class ams {
    public ams(Context context) {
    }

    // setAdUnitId
    public void a(String adUnitId) {
    }

    // setAdListener
    public void a(amm listener) {
    }

    // loadAd
    public void a(amo request) {
    }

    // isLoaded
    public boolean a() {
        return false;
    }

    // show
    public void b() {
    }
}
