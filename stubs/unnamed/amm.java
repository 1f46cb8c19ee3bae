// Stand-in for AdMob's AdListener (obfuscated name amm): the stand-in ads never call it.
package unnamed;

public abstract class amm {
    // onAdClosed
    public void a() {
    }

    // onAdFailedToLoad
    public void a(int errorCode) {
    }

    // onAdLeftApplication
    public void b() {
    }

    // onAdOpened
    public void c() {
    }

    // onAdLoaded
    public void d() {
    }
}
