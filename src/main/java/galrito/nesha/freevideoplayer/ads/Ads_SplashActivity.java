/*
 * Runs the launch screen: it starts the push and ad SDKs, then fetches this package's ad unit IDs
 * from a server in a background task. When that task completes, the screen waits three seconds and
 * opens either the ad screen or the home screen. The fetch writes its results into the static
 * fields of Nesha_Const, which Constant and the next screens read, so the choice made in
 * nextActivity depends on the fetch having run first. A second background task reports a download
 * to the server, but only on the first launch.
 */
package galrito.nesha.freevideoplayer.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import galrito.nesha.freevideoplayer.Nesha_ActivityHomeScreen;
import galrito.nesha.freevideoplayer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_SplashActivity extends AppCompatActivity {
    //________________________________Api Call___________________________________
    public static final String HOST_URL = "http://ads.example/prank_adservice/";
    /**
     * Key of the boolean in this app's private SharedPreferences that records that a launch has
     * already happened.
     */
    private static String INSTALL_PREF = "install_pref_infius";
    private Ads_SplashActivity mContext;
    private int theme;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Last success code parsed from the ad response; 1 means the ad IDs were copied into
     * Nesha_Const.
     */
    private int success = 0;
    private SharedPreferences sharedPreferences;
    private int progressStatus = 0;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * runnables posted from the counting thread run there.
     */
    private Handler handler = new Handler();
    /**
     * Holds the body of the download-counter response once updateDownloadCounter has run.
     */
    String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        OneSignal.startInit(this).init();
        mContext = this;
        StartAppAd.disableSplash();

        // The fetch runs in the background, so MobileAds.initialize on the next line reads
        // ADMOB_APP_ID as it stands at that moment. That value is the empty default unless an
        // earlier run in this process already set it.
        new AdIDExitFetch().execute();
        MobileAds.initialize(this, Nesha_Const.ADMOB_APP_ID);
        progressStatus = 0;
        // Counts progressStatus from 0 to 100 in steps of one with a 20 ms sleep each, about 100 ×
        // 20 ms = 2 s. The counting runs on its own thread so the sleeps never block the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }).start();

        // checkNewInstall returns the flag as it was before this launch. On the first launch it
        // reads false, stores true and returns false, so the counter request runs. Later launches
        // read true and skip it.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
    }

    /**
     * Reads and sets the launch flag in one step. commit writes synchronously, so the flag is
     * stored before the method returns.
     */
    private boolean checkNewInstall() {


        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean installed = sp.getBoolean(INSTALL_PREF,
                false);
        if (!installed) {
            sp.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return installed;
    }

    /**
     * Waits 3000 ms, then opens Ads_FirstActivity only when AD_SCREEN_VISIBLE is exactly "YES".
     * Any other value opens the home screen, including the empty default left when the fetch
     * fails. In both cases finish removes the splash from the back stack.
     */
    public void nextActivity() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(Nesha_Const.AD_SCREEN_VISIBLE.equals("YES")) {
                    Intent intent = new Intent(Ads_SplashActivity.this, Ads_FirstActivity.class);
                    startActivity(intent);
                    Ads_SplashActivity.this.finish();
                } else {
                    Intent intent = new Intent(Ads_SplashActivity.this, Nesha_ActivityHomeScreen.class);
                    startActivity(intent);
                    Ads_SplashActivity.this.finish();
                }

            }
        }, 3000);
    }

    /**
     * Posts this app's package name as a form field. When the JSON reply has success 1, it copies
     * the ad IDs into Nesha_Const and starts the StartApp SDK with the received ID. onPostExecute
     * then moves on to nextActivity whether or not the request worked.
     */
    public class AdIDExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // doInBackground runs off the main thread, which Android requires for network calls.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Nesha_Const.HOST_URL + "getalladswithadid.php");

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httppost);
                String responseText = EntityUtils.toString(response.getEntity());
                Log.i("getAdDataExit:", "" + mContext.getPackageName());
                Log.i("Response AdPopup: ", "" + responseText);

                JSONObject jsonObject = new JSONObject(responseText);
                success = jsonObject.getInt("success");
                // Only is_ad_screen_active is read from the top level. Every ID comes from the
                // nested ad_data object, and the g_banner_ad_id value is stored in ADMOB_APP_ID.
                if (success == 1) {
                    JSONObject object = jsonObject.getJSONObject("ad_data");
                    // A missing key throws JSONException at that point. Fields assigned above it
                    // keep their new values, those below keep their old ones, and StartAppSDK.init
                    // is skipped.
                    Nesha_Const.AD_SCREEN_VISIBLE = jsonObject.getString("is_ad_screen_active");
                    Nesha_Const.FB_NATIVE_PUB_ID_1 = object.getString("f_native_ad_id1");
                    Nesha_Const.FB_NATIVE_PUB_ID_2 = object.getString("f_native_ad_id2");
                    Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_1 = object.getString("f_interstial_ad_id1");
                    Nesha_Const.FB_INTRESTITIAL_AD_PUB_ID_2 = object.getString("f_interstial_ad_id2");
                    Nesha_Const.FB_BANNER_PUB_ID = object.getString("f_banner_ad_id");
                    Nesha_Const.REWARD_VIDEO = object.getString("g_reward_ad_id");
                    Nesha_Const.AD_MOB_NATIVE_PUB_ID_1 = object.getString("g_native_ad_id1");
                    Nesha_Const.AD_MOB_NATIVE_PUB_ID_2 = object.getString("g_native_ad_id2");
                    Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = object.getString("g_interstial_ad_id1");
                    Nesha_Const.AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = object.getString("g_interstial_ad_id2");
                    Nesha_Const.ADMOB_APP_ID = object.getString("g_banner_ad_id");
                    Nesha_Const.START_APP_ID = object.getString("start_app_id");
                    StartAppSDK.init(Ads_SplashActivity.this, Nesha_Const.START_APP_ID, true);
                }
            } catch (ClientProtocolException e) {
            } catch (JSONException e) {
            } catch (IOException e) {
            }
            // Protocol, I/O and JSON errors all end here with no retry. Returning null still lets
            // onPostExecute run.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the Handler created in nextActivity posts to the main
            // looper.
            nextActivity();
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Runs updateDownloadCounter off the main thread; nothing is done with its outcome on
     * completion.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the package name to the download-count endpoint and keeps the reply body in result.
     * Protocol and I/O errors are dropped, which leaves result unchanged.
     */
    private void updateDownloadCounter() {
        String url = Nesha_Const.HOST_URL + "updatedownloadcount.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httppost);
            result = EntityUtils.toString(response.getEntity());
            Log.i("updateDownloadCounter: ", "" + getPackageName());
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }
}
