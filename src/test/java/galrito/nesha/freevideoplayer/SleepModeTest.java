/*
 * Checks that turning on the sleep-mode switch in SettingsActivity sets the static
 * Nesha_ActivityHomeScreen.isSleepMode flag and the saved global preference. It then checks that
 * SetupService, started by the home screen, restores the flag from that preference, and that a
 * home screen created afterwards keeps the display on. Both tests share the static flag, so it is
 * cleared after each one.
 */
package galrito.nesha.freevideoplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galrito.nesha.freevideoplayer.app.SettingsActivity;
import galrito.nesha.freevideoplayer.model.Constant;
import galrito.nesha.freevideoplayer.service.SetupService;
import galrito.nesha.freevideoplayer.utils.MyUtils;

@RunWith(RobolectricTestRunner.class)
public class SleepModeTest {

    @After
    public void clearSleepMode() {
        // The flag is static and outlives each test's activities, so resetting it keeps one test's
        // state out of the next.
        Nesha_ActivityHomeScreen.isSleepMode = false;
    }

    private static boolean keepsScreenOn(Nesha_ActivityHomeScreen home) {
        // The window asks to keep the screen on only when this bit is set in its layout flags.
        return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void theSwitchIsSavedAndSetupServiceRestoresItForTheHome() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Switch sleepMode = settings.findViewById(R.id.switch_sleep_mode);
        // Starting unchecked makes setChecked(true) a real change, which the assertions below rely
        // on.
        assertFalse(sleepMode.isChecked());
        sleepMode.setChecked(true);
        assertTrue(Nesha_ActivityHomeScreen.isSleepMode);
        assertTrue(MyUtils.getGlobalPref(settings).getBoolean(Constant.PREF_SLEEP_MODE, false));
        // A fresh SettingsActivity shows the switch checked, so the state survives into a new
        // activity.
        assertTrue(((Switch) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.switch_sleep_mode)).isChecked());

        // Only the static flag is cleared and the preference stays true, so a true flag later can
        // come only from the restore.
        Nesha_ActivityHomeScreen.isSleepMode = false;
        // Robolectric does not run started services by itself, so the intent the home screen
        // queued is taken from its shadow and run by hand.
        Intent service = shadowOf(Robolectric.setupActivity(Nesha_ActivityHomeScreen.class)).getNextStartedService();
        // create and then startCommand with flags 0 and startId 1 run the service's start path
        // synchronously on this thread.
        Robolectric.buildService(SetupService.class, service).create().startCommand(0, 1);
        assertTrue(Nesha_ActivityHomeScreen.isSleepMode);
        assertTrue(keepsScreenOn(Robolectric.setupActivity(Nesha_ActivityHomeScreen.class)));
    }

    @Test
    public void withoutSleepModeTheHomeLetsTheScreenSleep() {
        assertFalse(keepsScreenOn(Robolectric.setupActivity(Nesha_ActivityHomeScreen.class)));
    }
}
