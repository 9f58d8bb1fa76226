/*
 * Picks at random between the two IDs stored in Nesha_Const for each ad kind, Facebook and AdMob,
 * interstitial and native. Repeated calls therefore spread roughly evenly over both units.
 */
package galrito.nesha.freevideoplayer.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Constant {

    public static String Fb_INTRESTITIAL() {
        List<String> ids = new ArrayList<String>();
        ids.add(Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
        ids.add(Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_2);
        Random rand = new Random();
        // nextInt(2) returns 0 or 1 with equal odds. If the fetch has not filled the fields, the
        // chosen ID is the empty default.
        return ids.get(rand.nextInt(ids.size()));
    }

    public static String Admob_INTRESTITIAL() {
        List<String> ids = new ArrayList<String>();
        ids.add(Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
        ids.add(Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2);
        Random rand = new Random();
        return ids.get(rand.nextInt(ids.size()));
    }

    public static String Native_Fb() {
        List<String> ids = new ArrayList<String>();
        ids.add(Nesha_Const.FB_NATIVE_PUB_ID_1);
        ids.add(Nesha_Const.FB_NATIVE_PUB_ID_2);
        Random rand = new Random();
        return ids.get(rand.nextInt(ids.size()));
    }
    public static String Native_Admob() {
        List<String> ids = new ArrayList<String>();
        ids.add(Nesha_Const.AD_MOB_NATIVE_PUB_ID_1);
        ids.add(Nesha_Const.AD_MOB_NATIVE_PUB_ID_2);
        Random rand = new Random();
        return ids.get(rand.nextInt(ids.size()));
    }
}
