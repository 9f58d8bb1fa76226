// Stand-in for Google Mobile Ads' InterstitialAd: no ad network is reached. It loads whenever its
// ad unit id is not empty, and show() displays nothing: it tells the listener the ad closed, and
// leaves it unloaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = !adUnitId.isEmpty();
        if (loaded && listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
