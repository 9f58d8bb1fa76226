/*
 * Shows the All Video page: every video the media store returns, in its order and listed by file
 * name, each playable by a tap and made a favorite by a long press.
 */
package galrito.nesha.freevideoplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import galrito.nesha.freevideoplayer.utils.MyUtils;

/**
 * All Video: every video of the device.
 */
public class MainVideos extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MyUtils.videoPage(inflater, container, MyUtils.getVideos(getActivity()));
    }
}
