/*
 * Runs the app's main screen: a toolbar, a navigation drawer and a container whose fragment
 * changes with each drawer pick, with interstitial ads shown between picks. onCreate creates one
 * com.facebook.ads interstitial and one Google Mobile Ads interstitial, asks for storage
 * permissions, starts SetupService, shows MainVideos and then wires up the drawer.
 * onNavigationDrawerItemSelected either builds the chosen page at once or, when either ad is
 * loaded, shows a loader and shows an ad 2000 ms later. In that case the page change waits for the
 * ad's close callback. selectedPosition and frag are the state shared by the drawer handler, the
 * ad callbacks and openAdPage.
 */
package galrito.nesha.freevideoplayer;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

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

public class Nesha_ActivityHomeScreen extends AppCompatActivity implements NavigationDrawerCallbacks {

    /**
     * When this is true at onCreate, the window gets FLAG_KEEP_SCREEN_ON; a later change has no
     * effect until the activity is created again.
     */
    public static volatile boolean isSleepMode;
    public static volatile boolean isPortraitMode;
    /**
     * Holds the last fragment built for a drawer page, which changePage commits. It stays
     * unchanged when a pick waits for an ad or opens Settings.
     */
    Fragment frag = null;
    /**
     * Holds the drawer position of the latest pick, so that openAdPage knows which page to open
     * when an interstitial closes after the click handler has returned.
     */
    int selectedPosition;
    private AdView adView;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Holds the index, 0 to 5, of the page last opened, and is set together with frag.
     */
    private int mCurrentPageId;
    private Toolbar mToolbar;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Shows an overlay during the 2000 ms wait before an interstitial; every delayed branch hides
     * it again.
     */
    private RelativeLayout loader;
    private boolean isExitFirst = true;
    private Handler mHandler = new Handler();

    /**
     * Loads a fresh Google Mobile Ads interstitial. It is called once during setup and again from
     * onAdClosed, so that a later drawer pick can find a loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Opens the page of the drawer position selectedPosition once an interstitial has closed,
     * whichever network showed it. Position 5 opens SettingsActivity instead of setting a fragment.
     */
    private void openAdPage() {
        if (selectedPosition == 0) {
            mCurrentPageId = 0;
            frag = new MainVideos();
            mToolbar.setTitle("All Video");
        } else if (selectedPosition == 1) {
            mCurrentPageId = 1;
            frag = new MainCategories();
            mToolbar.setTitle("Folder");
        } else if (selectedPosition == 2) {
            mCurrentPageId = 2;
            frag = new MainLastView();
            mToolbar.setTitle("Last Watched");
        } else if (selectedPosition == 3) {
            mCurrentPageId = 3;
            frag = new Fragment_Favorite();
            mToolbar.setTitle("Favorite");
        } else if (selectedPosition == 4) {
            mCurrentPageId = 4;
            frag = new MainSearch();
            mToolbar.setTitle("Search");
        } else if (selectedPosition == 5) {
            mCurrentPageId = 5;
            startActivity(new Intent(Nesha_ActivityHomeScreen.this, SettingsActivity.class));
            mToolbar.setTitle("Setting");
        }
        // Position 5 leaves frag unchanged, so this call commits the fragment already shown while
        // SettingsActivity starts.
        changePage(frag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen_nesha);

        loader = findViewById(R.id.rvloader);


        // Runtime permission checks exist only from API 23; on older versions the request is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Asks for both permissions together if either one is missing, with request code
                // 10. The result is not awaited, so setup continues while the dialog is open.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }

        // Created even when ads are off, because the drawer handler calls isAdLoaded on it with no
        // null check, so the object must exist before any drawer pick.
        interstitialAd = new InterstitialAd(this, Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
        if (Nesha_Const.is_Ads_Active) {
            interstitialAd.loadAd();

            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }


                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    // After the user closes the ad, opens the page saved in selectedPosition, then
                    // loads the next ad so that a later pick can show one.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        openAdPage();
                        interstitialAd.loadAd();
                    }
                });
            } catch (Exception e) {
            }
        }


        // Also created whatever is_Ads_Active holds, so that the isLoaded calls in the drawer
        // handler always have an object.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Nesha_Const.is_Ads_Active) {
            try {

                // The unit id comes from Nesha_Const. The listener is set before the first
                // request, so onAdClosed is in place for that first ad.
                mInterstitialAd.setAdUnitId(Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    /**
                     * Called when an ad is dismissed and dialog has finished closing.
                     */
                    @Override
                    public void onAdClosed() {

                        // Same order as the other network: open the waiting page, then request a
                        // new ad.
                        openAdPage();
                        requestNewInterstitial();

                    }
                });
                // First load; every later load comes from onAdClosed.
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }



        // SetupService is started each time this screen is created.
        startService(new Intent(this, SetupService.class));

        // mToolbar must be assigned before the drawer is set up, since drawer picks and openAdPage
        // set its title.
        mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The first page is always All Video, shown directly without an ad.
        mCurrentPageId = 0;
        frag = new MainVideos();
        mToolbar.setTitle("All Video");

        changePage(frag);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (isSleepMode) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the framework action bar if the theme provides one, leaving the support toolbar as
        // the only bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The drawer fragment is found through the framework FragmentManager, while pages go
        // through the support manager in changePage. setup ties the drawer to its layout and the
        // toolbar, and closeDrawer makes the screen start with the drawer shut.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, findViewById(R.id.drawer), mToolbar);
        mNavigationDrawerFragment.closeDrawer();


    }


    /**
     * Positions 0 to 5 map to All Video, Folder, Last Watched, Favorite, Search and Settings. Any
     * other position is only saved, and the current frag is committed again.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {

        // Every position follows one pattern. If neither interstitial is loaded, the page is built
        // here and committed by the changePage call after the branches. Otherwise the loader
        // shows, and the page is left to the delayed task or to an ad's close callback.
        if (position == 0) {

            selectedPosition = 0;
            // Example: a tap on position 0 while the Google ad is loaded shows the loader, then
            // shows that ad 2000 ms later. MainVideos opens only when onAdClosed calls openAdPage.
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                mCurrentPageId = position;
                frag = new MainVideos();
                mToolbar.setTitle("All Video");

            } else {
                loader.setVisibility(View.VISIBLE);
                // The runnable runs on the main thread after 2000 ms and checks again, since an
                // ad's state may have changed during the wait. The Google ad is tried first, then
                // the com.facebook.ads one.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            // Fallback when no ad is ready any more: the page is opened here and
                            // changePage is called directly, because the outer changePage already
                            // ran two seconds earlier with the old frag.
                            loader.setVisibility(View.GONE);
                            mCurrentPageId = position;
                            frag = new MainVideos();
                            mToolbar.setTitle("All Video");
                            changePage(frag);

                            // The StartApp ad is shown only when START_APP_ID holds a non-empty
                            // value.
                            if (!Nesha_Const.START_APP_ID.equalsIgnoreCase(""))
                                StartAppAd.showAd(Nesha_ActivityHomeScreen.this);
                        }
                    }
                }, 2000);

            }
        } else if (position == 1) {

            // Same flow as position 0, using MainCategories and the Folder title.
            selectedPosition = 1;
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                mCurrentPageId = position;
                frag = new MainCategories();
                mToolbar.setTitle("Folder");

            } else {

                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Do something after 2s = 2000ms

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            mCurrentPageId = position;
                            frag = new MainCategories();
                            mToolbar.setTitle("Folder");
                            changePage(frag);
                            if (!Nesha_Const.START_APP_ID.equalsIgnoreCase(""))
                                StartAppAd.showAd(Nesha_ActivityHomeScreen.this);
                        }
                    }
                }, 2000);


            }
        } else if (position == 2) {

            // Same flow as position 0, using MainLastView and the Last Watched title.
            selectedPosition = 2;
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                mCurrentPageId = position;
                frag = new MainLastView();
                mToolbar.setTitle("Last Watched");

            } else {

                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            mCurrentPageId = position;
                            frag = new MainLastView();
                            mToolbar.setTitle("Last Watched");
                            changePage(frag);
                            if (!Nesha_Const.START_APP_ID.equalsIgnoreCase(""))
                                StartAppAd.showAd(Nesha_ActivityHomeScreen.this);
                        }
                    }
                }, 2000);

            }
        } else if (position == 3) {
            // Same flow as position 0, using Fragment_Favorite and the Favorite title.
            selectedPosition = 3;
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                mCurrentPageId = position;

                frag = new Fragment_Favorite();
                mToolbar.setTitle("Favorite");

            } else {

                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {


                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            mCurrentPageId = position;
                            frag = new Fragment_Favorite();
                            mToolbar.setTitle("Favorite");
                            changePage(frag);
                            if (!Nesha_Const.START_APP_ID.equalsIgnoreCase(""))
                                StartAppAd.showAd(Nesha_ActivityHomeScreen.this);

                        }
                    }
                }, 2000);

            }
        } else if (position == 4) {

            // Same flow as position 0, using MainSearch and the Search title.
            selectedPosition = 4;
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                mCurrentPageId = position;
                frag = new MainSearch();
                mToolbar.setTitle("Search");

            } else {
                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            mCurrentPageId = position;
                            frag = new MainSearch();
                            mToolbar.setTitle("Search");
                            changePage(frag);
                            if (!Nesha_Const.START_APP_ID.equalsIgnoreCase(""))
                                StartAppAd.showAd(Nesha_ActivityHomeScreen.this);

                        }
                    }
                }, 2000);

            }
        } else if (position == 5) {

            // Settings is an activity, not a fragment, so frag is not replaced here and the later
            // changePage commits the current page again.
            selectedPosition = 5;
            if (!interstitialAd.isAdLoaded() && !mInterstitialAd.isLoaded()) {
                mCurrentPageId = position;

                startActivity(new Intent(Nesha_ActivityHomeScreen.this, SettingsActivity.class));
                mToolbar.setTitle("Setting");

            } else {
                loader.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {


                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            mCurrentPageId = position;
                            startActivity(new Intent(Nesha_ActivityHomeScreen.this, SettingsActivity.class));
                            mToolbar.setTitle("Setting");
                            if (!Nesha_Const.START_APP_ID.equalsIgnoreCase(""))
                                StartAppAd.showAd(Nesha_ActivityHomeScreen.this);
                        }
                    }
                }, 2000);

            }
        }

        // Saves the picked page id under PREF_LAST_OPEN_PAGE, also when an ad is pending.
        MyUtils.putGlobalPrefInt(this, Constant.PREF_LAST_OPEN_PAGE, position);
        Log.i("onClick ", "menu");
        // When an ad path was taken, frag still holds the page shown before the tap, so this
        // commits that page again. The new page comes later from openAdPage or from the delayed
        // fallback.
        changePage(frag);

    }

    /**
     * Replaces whatever R.id.container holds with the given fragment; a null argument is ignored.
     */
    protected void changePage(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {


        // Back closes an open drawer first; only a press with the drawer shut leaves the screen.
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {

            // If AD_SCREEN_VISIBLE equals YES, back opens Ads_FirstActivity and this screen
            // finishes. Otherwise the home screen is brought up and finishAffinity closes every
            // activity of this task affinity.
            if (Nesha_Const.AD_SCREEN_VISIBLE.equals("YES")) {
                startActivity(new Intent(Nesha_ActivityHomeScreen.this, Ads_FirstActivity.class));
                finish();
            } else {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                finishAffinity();
            }


        }
    }


}
