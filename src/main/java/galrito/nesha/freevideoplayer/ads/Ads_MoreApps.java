/*
 * Holds one promoted app's name, package name and icon, the icon as both a Uri and a string, plus
 * three process-wide lists of such entries for the start, interstitial and exit slots. Static
 * getters and setters read or swap those lists, and the instance setters fill in one entry.
 */
package galrito.nesha.freevideoplayer.ads;

import android.net.Uri;

import java.util.ArrayList;

public class Ads_MoreApps {

    /**
     * All three lists start empty and are shared by every caller. The static setters replace the
     * list reference rather than its contents, so code that kept the old list keeps seeing the old
     * entries.
     */
    public static ArrayList<Ads_MoreApps> arrAdDataStart = new ArrayList<>();
    public static ArrayList<Ads_MoreApps> arrAdDataInterstitial = new ArrayList<>();
    public static ArrayList<Ads_MoreApps> arrAdDataExit = new ArrayList<>();
    Uri icon_uri;
    /**
     * The string fields default to empty rather than null, so a getter on an entry that was never
     * filled returns an empty string.
     */
    String app_name = "";
    String package_name = "";
    String app_icon = "";

    public Uri getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(Uri icon_uri) {
        this.icon_uri = icon_uri;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataInterstitial() {
        return arrAdDataInterstitial;
    }

    public static void setArrAdDataInterstitial(ArrayList<Ads_MoreApps> arrAdDataInterstitial) {
        Ads_MoreApps.arrAdDataInterstitial = arrAdDataInterstitial;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataStart() {
        return arrAdDataStart;
    }

    public static void setArrAdDataStart(ArrayList<Ads_MoreApps> arrAdDataStart) {
        Ads_MoreApps.arrAdDataStart = arrAdDataStart;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public static void setArrAdDataExit(ArrayList<Ads_MoreApps> arrAdDataExit) {
        Ads_MoreApps.arrAdDataExit = arrAdDataExit;
    }
}
