/*
 * Drives Nesha_ActivityHomeScreen under Robolectric. It covers drawer picks that change the page,
 * either at once or after the loader delay when ad ids are set in the static Nesha_Const fields,
 * and the three outcomes of Back. pick taps the drawer list the way a user would, and assertPage
 * checks both the fragment in the container and the toolbar title. Because the Nesha_Const fields
 * are static, clearAds resets them after every test.
 */
package galrito.nesha.freevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galrito.nesha.freevideoplayer.ads.Ads_FirstActivity;
import galrito.nesha.freevideoplayer.ads.Nesha_Const;
import galrito.nesha.freevideoplayer.app.SettingsActivity;
import galrito.nesha.freevideoplayer.fragment.Fragment_Favorite;
import galrito.nesha.freevideoplayer.fragment.MainCategories;
import galrito.nesha.freevideoplayer.fragment.MainLastView;
import galrito.nesha.freevideoplayer.fragment.MainSearch;
import galrito.nesha.freevideoplayer.fragment.MainVideos;
import galrito.nesha.freevideoplayer.model.Constant;
import galrito.nesha.freevideoplayer.service.SetupService;
import galrito.nesha.freevideoplayer.utils.MyUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Each test assigns a newly set-up activity here.
     */
    private Nesha_ActivityHomeScreen home;

    /**
     * Runs after each test, passed or failed, so ad settings never carry into the next one.
     */
    @After
    public void clearAds() {
        Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1 = "";
        Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "";
        Nesha_Const.AD_SCREEN_VISIBLE = "";
    }

    /**
     * Taps a drawer item, as a user would, and lets the page change run.
     */
    static void pick(Nesha_ActivityHomeScreen home, int position) {
        // The drawer is a platform android.app.Fragment, so it lives in getFragmentManager, while
        // the pages live in the support manager; its view is the ListView itself.
        ListView drawer = (ListView) home.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        // Goes through the list's item-click listener, so the drawer closes and the activity
        // callback runs; idle then runs whatever that posted.
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPage(Class<?> page, String title) {
        // Compares the exact class, so a subclass of the expected page would fail.
        assertEquals(page, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(title, ((Toolbar) home.findViewById(R.id.toolbar_actionbar)).getTitle());
    }

    @Test
    public void withoutAdsAPickOpensItsPageAtOnceAndIsSaved() {
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        assertPage(MainVideos.class, "All Video");
        // Storage is not granted here, so creation asks for read access; it also starts
        // SetupService.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(SetupService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        Class<?>[] pages = {MainVideos.class, MainCategories.class, MainLastView.class, Fragment_Favorite.class, MainSearch.class};
        String[] titles = {"All Video", "Folder", "Last Watched", "Favorite", "Search"};
        // Walking down from 4 means each pick replaces a page other than the one shown and saves
        // its own position, so neither check can pass on leftover state.
        for (int position = 4; position >= 0; position--) {
            pick(home, position);
            assertPage(pages[position], titles[position]);
            assertEquals(position, MyUtils.getGlobalPref(home).getInt(Constant.PREF_LAST_OPEN_PAGE, -1));
        }
        // Position 5 is past the five pages: it starts SettingsActivity instead of swapping the
        // container, and the title becomes Setting.
        pick(home, 5);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Setting", ((Toolbar) home.findViewById(R.id.toolbar_actionbar)).getTitle());
    }

    /**
     * Expects the pick to show the loader while the old page stays; after two seconds of looper
     * time, the loader is hidden and the picked page is in place.
     */
    private void assertAdGate(int position, Class<?> page, String title) {
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        pick(home, position);
        View loader = home.findViewById(R.id.rvloader);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertPage(MainVideos.class, "All Video");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, loader.getVisibility());
        assertPage(page, title);
    }

    @Test
    public void facebookAdOpensThePickedPageWhenDismissed() {
        // Only this id is set; position 1 should reach Folder.
        Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1 = "facebook-placement";
        assertAdGate(1, MainCategories.class, "Folder");
    }

    @Test
    public void withBothNetworksAdMobOpensThePickedPageWhenClosed() {
        // Both ids are set, and position 4 should reach Search.
        Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1 = "facebook-placement";
        Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "admob-unit";
        assertAdGate(4, MainSearch.class, "Search");
    }

    @Test
    public void anAdNoLongerReadyAfterTheWaitStillLetsThePickedPageOpen() throws Exception {
        Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "admob-unit";
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        pick(home, 3);
        // Replaces the private field after the pick with a fresh InterstitialAd that has no ad
        // loaded, so when the delay ends the ad is not ready and the page must open anyway.
        Field admob = Nesha_ActivityHomeScreen.class.getDeclaredField("mInterstitialAd");
        admob.setAccessible(true);
        admob.set(home, new com.google.android.gms.ads.InterstitialAd(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertPage(Fragment_Favorite.class, "Favorite");
    }

    @Test
    public void backClosesAnOpenDrawerOnly() {
        // With storage granted, the home asks for nothing, so it starts no activity of its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws nothing, so the closing slide is stepped to its end here.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must neither finish the activity nor start another one.
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOpensTheAdScreenWhenItIsOn() {
        // With this flag set, Back is expected to open Ads_FirstActivity and finish the home
        // screen.
        Nesha_Const.AD_SCREEN_VISIBLE = "YES";
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        home.onBackPressed();
        assertEquals(Ads_FirstActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOtherwiseGoesToTheLauncherHomeAndFinishes() {
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        home.onBackPressed();
        Intent started = shadowOf(home).getNextStartedActivity();
        // With no ad flag, Back starts the launcher home, ACTION_MAIN with CATEGORY_HOME, and
        // finishes.
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
