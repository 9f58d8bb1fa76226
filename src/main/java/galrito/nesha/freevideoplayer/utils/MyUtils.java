/*
 * Keeps all app state in one private preferences file and builds the video pages from the media
 * store. getVideos maps each video path to its _ID, and getSavedVideos filters a saved path list
 * against that map. showVideos turns a map into list rows: taps play a video and update Last
 * Watched, and long presses toggle Favorite. Each list is stored as one newline-joined string per
 * key.
 */
package galrito.nesha.freevideoplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import galrito.nesha.freevideoplayer.R;
import galrito.nesha.freevideoplayer.model.Constant;

/**
 * The app's preferences and the video lists that the pages share.
 */
public class MyUtils {

    public static SharedPreferences getGlobalPref(Context context) {
        // The file is named after the package, so every caller with any Context of this app shares
        // the same preferences.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putGlobalPrefInt(Context context, String key, int value) {
        getGlobalPref(context).edit().putInt(key, value).apply();
    }

    private static List<String> getGlobalPrefList(Context context, String key) {
        String saved = getGlobalPref(context).getString(key, "");
        // The empty check is needed because splitting an empty string yields one empty entry. The
        // result is a new ArrayList because Arrays.asList is fixed-size and callers remove and
        // insert. For example, paths a and b stored with a newline between them give [a, b].
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    private static void putGlobalPrefList(Context context, String key, List<String> values) {
        // An empty list joins to an empty string, which getGlobalPrefList reads back as an empty
        // list.
        getGlobalPref(context).edit().putString(key, TextUtils.join("\n", values)).apply();
    }

    /**
     * The device's videos, each file path with its MediaStore _ID, in the media store's order.
     * Without a cursor (no permission, no media store) there are none.
     */
    public static Map<String, Long> getVideos(Context context) {
        Map<String, Long> videos = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return videos;
        }
        if (cursor.moveToFirst()) {
            do {
                // Keyed by path, so a path seen twice keeps its first position but takes the later
                // _ID.
                videos.put(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)),
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
            } while (cursor.moveToNext());
        }
        // Reached after the loop, so the cursor is closed even when it held no rows.
        cursor.close();
        return videos;
    }

    /**
     * The videos saved under key, in their saved order, that are still videos of the device.
     */
    public static Map<String, Long> getSavedVideos(Context context, String key) {
        // Queries the media store on each call, so a video removed from the device drops out while
        // its path stays in the stored list; for example, stored b, x, a with x gone gives b then
        // a.
        Map<String, Long> videos = getVideos(context);
        Map<String, Long> saved = new LinkedHashMap<>();
        for (String path : getGlobalPrefList(context, key)) {
            if (videos.containsKey(path)) {
                saved.put(path, videos.get(path));
            }
        }
        return saved;
    }

    /**
     * Inflates a page and shows the videos in its list.
     */
    public static View videoPage(LayoutInflater inflater, ViewGroup container, Map<String, Long> videos) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        showVideos(view.findViewById(R.id.list), videos);
        return view;
    }

    /**
     * Lists the videos, each path with its MediaStore _ID, by file name. A tap plays one and puts it
     * first in Last Watched; a long press adds it to Favorite, or removes it when it is there already.
     */
    public static void showVideos(ListView list, final Map<String, Long> videos) {
        final Context context = list.getContext();
        // A snapshot of the keys in the same order as the rows, so a click position indexes
        // straight back to a path.
        final List<String> paths = new ArrayList<>(videos.keySet());
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // The Uri is built from the _ID, not the file path, and is opened with a video
                // MIME type so any video player may take it.
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos.get(path));
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"));
                List<String> watched = getGlobalPrefList(context, Constant.PREF_LAST_WATCHED);
                // Removing before inserting at the front keeps each path once; for example, [b, a]
                // with a tapped becomes [a, b].
                watched.remove(path);
                watched.add(0, path);
                putGlobalPrefList(context, Constant.PREF_LAST_WATCHED, watched);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                List<String> favorites = getGlobalPrefList(context, Constant.PREF_FAVORITE);
                // remove returns true when the path was present, so added is true only for a new
                // favorite, which goes to the end.
                boolean added = !favorites.remove(path);
                if (added) {
                    favorites.add(path);
                }
                // The rows on screen are not rebuilt here; a page shows the changed list only when
                // it is created again.
                putGlobalPrefList(context, Constant.PREF_FAVORITE, favorites);
                Toast.makeText(context, added ? R.string.favorite_added : R.string.favorite_removed, Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so the normal click, which would play
                // the video, does not also fire.
                return true;
            }
        });
    }
}
