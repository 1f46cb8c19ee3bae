// Stand-in for AdMob's AdRequest and its Builder: carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The device id is dropped, while the library's builder keeps it for the request.
         */
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
