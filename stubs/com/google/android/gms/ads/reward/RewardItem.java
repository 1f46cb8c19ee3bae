// Stand-in for AdMob's RewardItem: no reward is ever given.
package com.google.android.gms.ads.reward;

/**
 * This interface has no methods, while the library's RewardItem declares getType and getAmount.
 */
public interface RewardItem {
}
