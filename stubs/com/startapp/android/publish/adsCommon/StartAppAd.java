// Stand-in for the StartApp SDK's StartAppAd: it shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}
