/*
 * Shows a list of apps from Ads_MoreApps.getArrAdDataStart, each row opening a store page for that
 * app's package, and a Start button that moves on to Nesha_ActivityHomeScreen. The list is read
 * once in onCreate and captured by an anonymous RecyclerView adapter. That adapter inflates
 * ads_row_moreapps rows and binds each row's name, icon and click by its position.
 */
package galrito.nesha.freevideoplayer.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import galrito.nesha.freevideoplayer.Nesha_ActivityHomeScreen;
import galrito.nesha.freevideoplayer.R;

/**
 * The ad screen: the apps of the start list, each opening its store page, and a Start button to
 * the home screen.
 */
public class Ads_FirstActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_first);
        // Final so the anonymous adapter can read it; getItemCount and onBindViewHolder both use
        // this one list, which keeps every bound position in range.
        final ArrayList<Ads_MoreApps> apps = Ads_MoreApps.getArrAdDataStart();
        RecyclerView recyclerView = findViewById(R.id.rv_moreapps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<Ads_MoreApps_Holder>() {
            @Override
            public Ads_MoreApps_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Ads_MoreApps_Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_row_moreapps, parent, false));
            }

            @Override
            public void onBindViewHolder(Ads_MoreApps_Holder holder, int position) {
                final Ads_MoreApps app = apps.get(position);
                holder.appname.setText(app.getApp_name());
                holder.appicon.setImageURI(app.getIcon_uri());
                // Set on every bind because holders are recycled; without this, a reused row would
                // keep the listener of the app it showed before.
                holder.rel_cardList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The market-scheme Uri is built from the package name, so the system
                        // picks whichever app handles that scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackage_name())));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Ads_FirstActivity.this, Nesha_ActivityHomeScreen.class));
                // Finishing takes the ad screen off the back stack, so Back on the home screen
                // does not return here.
                finish();
            }
        });
    }
}
