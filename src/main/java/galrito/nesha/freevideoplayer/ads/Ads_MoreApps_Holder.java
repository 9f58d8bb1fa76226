/*
 * Caches the icon, the name text and the container layout of one inflated list-item view. A
 * RecyclerView adapter can then bind an Ads_MoreApps entry without looking these views up again.
 */
package galrito.nesha.freevideoplayer.ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;

import galrito.nesha.freevideoplayer.R;

public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {
    public CircularImageView appicon;
    public TextView appname;
    public RelativeLayout rel_cardList;

    public Ads_MoreApps_Holder(View view) {
        super(view);
        appicon = view.findViewById(R.id.appicon);
        appname = view.findViewById(R.id.appname);
        rel_cardList = view.findViewById(R.id.rel_cardList);
    }
}
