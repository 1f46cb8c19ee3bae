// Stand-in for AdMob's RewardedVideoAdListener: the stand-in video never calls it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoCompleted();
}
