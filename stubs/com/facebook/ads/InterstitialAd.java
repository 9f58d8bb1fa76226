// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad network is reached. It
// loads whenever its placement id is not empty, and show() displays nothing: it tells the listener
// the ad was displayed and dismissed, and leaves it unloaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = !placementId.isEmpty();
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
