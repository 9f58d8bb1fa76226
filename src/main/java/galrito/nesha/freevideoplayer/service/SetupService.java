/*
 * Each time it is started, copies the stored sleep-mode flag, false by default, into the static
 * Nesha_ActivityHomeScreen.isSleepMode, then stops itself.
 */
package galrito.nesha.freevideoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import galrito.nesha.freevideoplayer.Nesha_ActivityHomeScreen;
import galrito.nesha.freevideoplayer.model.Constant;
import galrito.nesha.freevideoplayer.utils.MyUtils;

/**
 * Reads the saved settings back into Nesha_ActivityHomeScreen when the home starts it, then stops.
 */
public class SetupService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Nesha_ActivityHomeScreen.isSleepMode = MyUtils.getGlobalPref(this).getBoolean(Constant.PREF_SLEEP_MODE, false);
        // Stops only if no later start request has arrived; START_NOT_STICKY keeps the system from
        // restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
