// Stand-in for AdMob's MobileAds (obfuscated name amt): hands out the stand-in rewarded video ad.
package unnamed;

import android.content.Context;

public class amt {
    // getRewardedVideoAdInstance
    public static ava a(Context context) {
        return new ava();
    }
}
