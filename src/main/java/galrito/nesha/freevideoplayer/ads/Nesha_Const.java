/*
 * Holds process-wide ad settings as mutable static fields. The IDs start empty until
 * Ads_SplashActivity's fetch overwrites them, and after that Constant and the screens read them.
 */
package galrito.nesha.freevideoplayer.ads;

public class Nesha_Const {

    public static final String DEVELOPER_ID = "Sample Developer";
    public static String HOST_URL = "http://ads.example/prank_adservice/";
    public static String PRIVACY_POLICY = "http://policy.example/privacy-policy.html";
    public static boolean is_Ads_Active = true;

    public static String FB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID_2 = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = "";
    public static String AD_MOB_NATIVE_PUB_ID_1 = "";
    public static String AD_MOB_NATIVE_PUB_ID_2 = "";
    public static String FB_NATIVE_PUB_ID_1 = "";
    public static String FB_NATIVE_PUB_ID_2 = "";
    public static String FB_BANNER_PUB_ID = "";
    public static String AD_MOB_BANNER_AD_PUB_ID = "";
    public static String ADMOB_APP_ID = "";
    /**
     * Compared against exactly "YES" to decide whether the ad screen is shown; the empty default
     * means it is not.
     */
    public static String AD_SCREEN_VISIBLE = "";
    public static String REWARD_VIDEO = "";
    public static String START_APP_ID = "";
}
