/*
 * Groups the device's videos by parent folder and lists one row per folder with its count. A tap
 * swaps the same ListView over to that folder's videos through MyUtils.showVideos, which also
 * replaces the tap handler. The folder rows are then gone until the page is created again.
 */
package galrito.nesha.freevideoplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import galrito.nesha.freevideoplayer.R;
import galrito.nesha.freevideoplayer.utils.MyUtils;

/**
 * Folder: each folder that holds videos, with how many; a tap lists that folder's videos.
 */
public class MainCategories extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        final ListView list = view.findViewById(R.id.list);
        // The TreeMap keeps folders sorted by full parent path; each inner LinkedHashMap keeps the
        // media store's order of videos.
        final Map<String, Map<String, Long>> folders = new TreeMap<>();
        Map<String, Long> videos = MyUtils.getVideos(getActivity());
        for (String path : videos.keySet()) {
            String folder = new File(path).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new LinkedHashMap<String, Long>());
            }
            folders.get(folder).put(path, videos.get(path));
        }
        // A snapshot of the sorted keys, in the same order as rows, so a tapped position maps back
        // to its folder.
        final List<String> names = new ArrayList<>(folders.keySet());
        List<String> rows = new ArrayList<>();
        for (String folder : names) {
            // The row shows only the folder's last name segment and its count; for example, a
            // parent ending in Movies with two videos becomes Movies (2), as the tests expect.
            rows.add(getString(R.string.folder_row, new File(folder).getName(), folders.get(folder).size()));
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUtils.showVideos(list, folders.get(names.get(position)));
            }
        });
        return view;
    }
}
