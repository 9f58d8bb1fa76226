/*
 * Gets storage and camera permissions before moving on. onCreate asks for any of the three that
 * are missing, and when all are held it calls the result callback itself. The callback then opens
 * Ads_FirstActivity or the home screen, using the same AD_SCREEN_VISIBLE test as the splash
 * screen.
 */
package galrito.nesha.freevideoplayer.ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import galrito.nesha.freevideoplayer.Nesha_ActivityHomeScreen;
import galrito.nesha.freevideoplayer.R;

public class PermissionActivity extends AppCompatActivity {
    /**
     * True only when all three permissions are granted; if even one is missing, the whole set is
     * requested again.
     */
    private boolean checkIfAlreadyHavePermission() {
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readStorage == PackageManager.PERMISSION_GRANTED &&
                camera == PackageManager.PERMISSION_GRANTED &&
                writeStorage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForSpecificPermission() {
        try {
            // Request code 1 is the one that onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Navigation happens before the request code and grant results are looked at, so the next
        // screen opens whether permissions were granted or denied. CLEAR_TOP removes any
        // activities above the target if it is already in the task.
        if(Nesha_Const.AD_SCREEN_VISIBLE.equals("YES")) {
            Intent intent = new Intent(this, Ads_FirstActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, Nesha_ActivityHomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // The direct call from onCreate passes empty arrays, which fail the length check below.
        if (requestCode != 1) {
            return;
        }
        // The results are empty when the request was interrupted
        if (grantResults.length > 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                grantResults[2] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        if (!checkIfAlreadyHavePermission()) {
            requestForSpecificPermission();
        } else {
            // Nothing is left to ask, so the screen goes on as it does after a request.
            onRequestPermissionsResult(1, new String[0], new int[0]);
        }
    }
}
