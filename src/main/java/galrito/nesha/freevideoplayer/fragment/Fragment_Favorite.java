/*
 * Shows the Favorite page through the shared video page: the paths saved under PREF_FAVORITE, in
 * the order they were added, keeping only those the media store still lists.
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
 * Favorite: the videos added by a long press.
 */
public class Fragment_Favorite extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MyUtils.videoPage(inflater, container, MyUtils.getSavedVideos(getActivity(), Constant.PREF_FAVORITE));
    }
}
