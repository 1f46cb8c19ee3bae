// Stand-in for StartApp's VideoListener: told when a rewarded video completes (only a test completes one).
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
