/*
 * Shows the Last Watched page from the paths saved under PREF_LAST_WATCHED. showVideos rewrites
 * that list on each tap, moving the tapped path to the front. Paths no longer in the media store
 * are left out.
 */
package galrito.nesha.freevideoplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import galrito.nesha.freevideoplayer.model.Constant;
import galrito.nesha.freevideoplayer.utils.MyUtils;

/**
 * Last Watched: the videos played, most recent first.
 */
public class MainLastView extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MyUtils.videoPage(inflater, container, MyUtils.getSavedVideos(getActivity(), Constant.PREF_LAST_WATCHED));
    }
}
