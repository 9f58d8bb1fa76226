/*
 * Holds the preference keys shared by the pages, the settings screen and SetupService, all stored
 * through MyUtils.getGlobalPref.
 */
package galrito.nesha.freevideoplayer.model;

/**
 * Keys of the app's preferences.
 */
public class Constant {
    public static final String PREF_LAST_OPEN_PAGE = "last_open_page";
    public static final String PREF_LAST_WATCHED = "last_watched";
    public static final String PREF_FAVORITE = "favorite";
    public static final String PREF_SLEEP_MODE = "sleep_mode";
}
