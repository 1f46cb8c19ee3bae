// Stand-in for AdMob's AdRequest under its readable name, with its builder under both readable names.
package unnamed;

public class AdRequest extends amo {
    public static class AdRequestBuilder extends unnamed.AdRequestBuilder {
        public AdRequestBuilder addTestDevice(String device) {
            b(device);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }

        @Override
        public AdRequest a() {
            return build();
        }
    }

    public static class Builder extends AdRequestBuilder {
    }
}
