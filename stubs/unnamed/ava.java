// Stand-in for AdMob's RewardedVideoAd (obfuscated name ava): never loads, shows nothing, calls no listener.
package unnamed;

import android.content.Context;

public class ava {
    // setRewardedVideoAdListener
    public void a(avb listener) {
    }

    // loadAd
    public void a(String adUnitId, amo request) {
    }

    // show
    public void a() {
    }

    // pause
    public void a(Context context) {
    }

    // resume
    public void b(Context context) {
    }

    // destroy
    public void c(Context context) {
    }
}
