/*
 * Runs the app's ad flow against a loopback HttpServer that returns the ad settings and records
 * the bodies posted to the download counter. The tests cover several paths: the splash screen
 * filling Nesha_Const and choosing the ad screen or home, the permission screen's routing, the ad
 * screen's app list, and Constant's choice between paired ids. Every public Nesha_Const field is
 * saved before each test and the non-final ones are written back afterwards, so tests may
 * overwrite them freely. AppStart.awaitNextActivity reports which activity each screen opened.
 */
package galrito.nesha.freevideoplayer.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galrito.nesha.freevideoplayer.AppStart;
import galrito.nesha.freevideoplayer.Nesha_ActivityHomeScreen;
import galrito.nesha.freevideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each public Nesha_Const field, read as a static, mapped to its value before the test.
     */
    private final Map<Field, Object> settings = new HashMap<>();
    /**
     * Raw bodies of counter requests in arrival order, filled from the server's handler thread.
     */
    private final List<String> counterPosts = new ArrayList<>();
    private HttpServer server;

    @Before
    public void keepSettings() throws IllegalAccessException {
        for (Field field : Nesha_Const.class.getFields()) {
            settings.put(field, field.get(null));
        }
    }

    @After
    public void restoreSettings() throws IllegalAccessException {
        // server is null when the test never called serve.
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        for (Map.Entry<Field, Object> setting : settings.entrySet()) {
            // Final fields cannot be set through reflection here and cannot have been changed, so
            // they are skipped.
            if (!Modifier.isFinal(setting.getKey().getModifiers())) {
                setting.getKey().set(null, setting.getValue());
            }
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the char count. For an empty body it is 0, which
        // HttpServer treats as a chunked body of any length, ended when the stream closes.
        exchange.sendResponseHeaders(200, bytes.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Stands in for the ad server on loopback, answering the ad settings with adSettings.
     */
    private void serve(final String adSettings) throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/getalladswithadid.php", exchange -> answer(exchange, adSettings));
        server.createContext("/updatedownloadcount.php", exchange -> {
            // Stores the form body as text, such as the packagename=... string asserted later.
            counterPosts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "");
        });
        server.start();
        // The contexts sit at the root, so the host URL ends in a slash for the endpoint names the
        // app appends.
        Nesha_Const.HOST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String opened(Activity activity) throws InterruptedException {
        // Blocks until the activity starts another one, then returns the target's class name.
        return AppStart.awaitNextActivity(activity).getComponent().getClassName();
    }

    @Test
    public void adSettingsWithTheAdScreenOnFillNeshaConstAndOpenTheAdScreen() throws Exception {
        // Each ad id gets a distinct short value so the assertions can tell which key landed
        // where, e.g. f_interstial_ad_id1 "fi1" into FB_INTRESTITIAL_AD_PUB_ID_1.
        serve("{\"success\":1,\"is_ad_screen_active\":\"YES\",\"ad_data\":{\"f_native_ad_id1\":\"fn1\","
                + "\"f_native_ad_id2\":\"fn2\",\"f_interstial_ad_id1\":\"fi1\",\"f_interstial_ad_id2\":\"fi2\","
                + "\"f_banner_ad_id\":\"fb\",\"g_reward_ad_id\":\"gr\",\"g_native_ad_id1\":\"gn1\",\"g_native_ad_id2\":\"gn2\","
                + "\"g_interstial_ad_id1\":\"gi1\",\"g_interstial_ad_id2\":\"gi2\",\"g_banner_ad_id\":\"gb\",\"start_app_id\":\"sa\"}}");
        assertEquals(Ads_FirstActivity.class.getName(), opened(Robolectric.setupActivity(Ads_SplashActivity.class)));
        assertEquals("YES", Nesha_Const.AD_SCREEN_VISIBLE);
        assertEquals("fi1", Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1);
        assertEquals("gi2", Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2);
        assertEquals("sa", Nesha_Const.START_APP_ID);
    }

    @Test
    public void failedAdSettingsChangeNothingAndTheCounterIsPostedOnTheFirstRunOnly() throws Exception {
        // With success 0 the is_ad_screen_active value is ignored: AD_SCREEN_VISIBLE keeps its
        // saved value and the splash goes home.
        serve("{\"success\":0,\"is_ad_screen_active\":\"YES\"}");
        assertEquals(Nesha_ActivityHomeScreen.class.getName(), opened(Robolectric.setupActivity(Ads_SplashActivity.class)));
        assertEquals("", Nesha_Const.AD_SCREEN_VISIBLE);
        // The counter post arrives asynchronously, so this polls up to 50 × 100 ms = 5 s and stops
        // as soon as one body is recorded.
        for (int i = 0; i < 50 && counterPosts.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("packagename=galrito.nesha.freevideoplayer"), counterPosts);
        // A second splash run within the same test adds no post, so the counter is sent only on
        // the first run.
        opened(Robolectric.setupActivity(Ads_SplashActivity.class));
        assertEquals(1, counterPosts.size());
    }

    @Test
    public void permissionResultOrPermissionsGrantedBeforeOpenTheAdScreenWhenItIsOnElseTheHome() throws Exception {
        PermissionActivity permission = Robolectric.setupActivity(PermissionActivity.class);
        // Even with empty permission and result arrays, the next screen depends on
        // AD_SCREEN_VISIBLE: home first, then the ad screen once it is "YES".
        permission.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Nesha_ActivityHomeScreen.class.getName(), opened(permission));
        Nesha_Const.AD_SCREEN_VISIBLE = "YES";
        permission = Robolectric.setupActivity(PermissionActivity.class);
        permission.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Ads_FirstActivity.class.getName(), opened(permission));
        // With all three permissions granted before creation, the screen moves on without any
        // result callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission = Robolectric.setupActivity(PermissionActivity.class);
        assertEquals(Ads_FirstActivity.class.getName(), opened(permission));
    }

    @Test
    public void adScreenListsTheStartAppsAndOpensTheirStorePagesAndTheHome() throws Exception {
        // Two apps: Maps at position 0 and Notes at position 1.
        ArrayList<Ads_MoreApps> apps = new ArrayList<>();
        for (String name : new String[]{"Maps", "Notes"}) {
            Ads_MoreApps app = new Ads_MoreApps();
            app.setApp_name(name);
            app.setPackage_name("example." + name.toLowerCase());
            apps.add(app);
        }
        Ads_MoreApps.setArrAdDataStart(apps);
        Ads_FirstActivity screen = Robolectric.setupActivity(Ads_FirstActivity.class);
        // Idling the main looper lets the RecyclerView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.rv_moreapps);
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        // Clicking row 1 (Notes) should open a market URI built from its package name,
        // example.notes.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.notes", store.getDataString());
        // The start button leads to the home screen.
        screen.findViewById(R.id.btn_start).performClick();
        assertEquals(Nesha_ActivityHomeScreen.class.getName(), opened(screen));
        Ads_MoreApps.setArrAdDataStart(new ArrayList<Ads_MoreApps>());
    }

    @Test
    public void constantGivesOneOfTheTwoIdsOfEachKind() {
        // Every slot gets a distinct value, so membership shows which pair each getter reads.
        Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1 = "fb-1";
        Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_2 = "fb-2";
        Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "admob-1";
        Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = "admob-2";
        Nesha_Const.FB_NATIVE_PUB_ID_1 = "fb-native-1";
        Nesha_Const.FB_NATIVE_PUB_ID_2 = "fb-native-2";
        Nesha_Const.AD_MOB_NATIVE_PUB_ID_1 = "admob-native-1";
        Nesha_Const.AD_MOB_NATIVE_PUB_ID_2 = "admob-native-2";
        // Either id of a pair is accepted, since the test does not fix which of the two Constant
        // returns.
        assertTrue(Arrays.asList("fb-1", "fb-2").contains(Constant.Fb_INTRESTITIAL()));
        assertTrue(Arrays.asList("admob-1", "admob-2").contains(Constant.Admob_INTRESTITIAL()));
        assertTrue(Arrays.asList("fb-native-1", "fb-native-2").contains(Constant.Native_Fb()));
        assertTrue(Arrays.asList("admob-native-1", "admob-native-2").contains(Constant.Native_Admob()));
    }
}
