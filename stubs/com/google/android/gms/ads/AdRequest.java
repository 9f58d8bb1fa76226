// Stand-in for Google Mobile Ads' AdRequest; it carries nothing, as no ad network is reached.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
