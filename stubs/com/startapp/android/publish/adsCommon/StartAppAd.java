// Stand-in for StartApp's StartAppAd: never ready, shows nothing; only a test's call to completeVideo() completes a video.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd extends Ad {
    /**
     * Only REWARDED_VIDEO is defined, while the library's AdMode also has modes such as AUTOMATIC
     * and FULLPAGE.
     */
    public enum AdMode { REWARDED_VIDEO }

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    // For tests only: completes a rewarded video as if the user had watched it.
    public void completeVideo() {
        if (videoListener != null) {
            videoListener.onVideoCompleted();
        }
    }
}
