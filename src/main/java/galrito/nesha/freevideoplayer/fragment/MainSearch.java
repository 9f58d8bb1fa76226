/*
 * Builds the shared video page with an empty list, shows its search field and filters again on
 * every text change. The device's videos are queried once, when the view is created. Each
 * keystroke then only scans that map and hands the matches, in media store order, to
 * MyUtils.showVideos.
 */
package galrito.nesha.freevideoplayer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import galrito.nesha.freevideoplayer.R;
import galrito.nesha.freevideoplayer.utils.MyUtils;

/**
 * Search: the videos whose names contain the typed text, ignoring case; none for a blank text.
 */
public class MainSearch extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = MyUtils.videoPage(inflater, container, new LinkedHashMap<String, Long>());
        final ListView list = view.findViewById(R.id.list);
        final Map<String, Long> videos = MyUtils.getVideos(getActivity());
        EditText search = view.findViewById(R.id.search_text);
        // The field belongs to the shared fragment_videos layout; of the pages here, this is the
        // only one that sets it visible.
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercasing both sides is what makes the match ignore case.
                String text = s.toString().toLowerCase();
                Map<String, Long> found = new LinkedHashMap<>();
                for (String path : videos.keySet()) {
                    // Only the blank check trims. Matching uses the untrimmed lowercased text, so
                    // PARTY matches a name containing party, but text with a trailing space only
                    // matches names that contain that space.
                    if (!text.trim().isEmpty() && new File(path).getName().toLowerCase().contains(text)) {
                        found.put(path, videos.get(path));
                    }
                }
                // Replaces the list's adapter each time, so an empty found map clears the rows.
                MyUtils.showVideos(list, found);
            }
        });
        return view;
    }
}
