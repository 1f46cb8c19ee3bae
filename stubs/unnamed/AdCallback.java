// Stand-in for AdMob's AdListener under its readable names (it is also amm): the stand-in ads never call it.
package unnamed;

public abstract class AdCallback extends amm {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
