/*
 * Shows one switch that mirrors the sleep-mode preference. Each change is written both to the
 * preferences and to the static Nesha_ActivityHomeScreen.isSleepMode, so a running home screen
 * sees it without rereading.
 */
package galrito.nesha.freevideoplayer.app;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import galrito.nesha.freevideoplayer.Nesha_ActivityHomeScreen;
import galrito.nesha.freevideoplayer.R;
import galrito.nesha.freevideoplayer.model.Constant;
import galrito.nesha.freevideoplayer.utils.MyUtils;

/**
 * Settings: the sleep-mode switch, kept in the app's preferences.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Switch sleepMode = findViewById(R.id.switch_sleep_mode);
        // The switch is set before the listener is attached, so restoring the stored value does
        // not trigger a write; it shows false when nothing is stored.
        sleepMode.setChecked(MyUtils.getGlobalPref(this).getBoolean(Constant.PREF_SLEEP_MODE, false));
        sleepMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyUtils.getGlobalPref(SettingsActivity.this).edit().putBoolean(Constant.PREF_SLEEP_MODE, isChecked).apply();
                Nesha_ActivityHomeScreen.isSleepMode = isChecked;
            }
        });
    }
}
