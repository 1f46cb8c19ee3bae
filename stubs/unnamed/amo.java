// Stand-in for AdMob's AdRequest (obfuscated name amo) and its builder amo.a: carries nothing.
package unnamed;

public class amo {
    public static class a {
        // addTestDevice
        public a b(String device) {
            return this;
        }

        // build
        public amo a() {
            return new amo();
        }
    }
}
