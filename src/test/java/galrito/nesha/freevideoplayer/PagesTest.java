/*
 * Checks each page's list against a Robolectric media store filled with three known videos. It
 * covers All Video, Folder grouping and counts, playing and Last Watched order, Favorite toggling,
 * Search filtering and an empty page without a media store. Rows are read from the adapter of the
 * ListView in whichever page fragment sits in the container. Taps go through the list's listeners
 * as a user's would.
 */
package galrito.nesha.freevideoplayer;

import static galrito.nesha.freevideoplayer.HomeScreenTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Nesha_ActivityHomeScreen home;
    /**
     * Each video's file name and content Uri. Robolectric's media store adds a number of its own to
     * each name, so the names are read back from it.
     */
    private final Map<String, Uri> videos = new HashMap<>();

    /**
     * Inserts with a relative folder and a display name, then reads back the DATA path, since the
     * stored name differs from the one given; the read name becomes the key and the insert Uri the
     * value.
     */
    private void addVideo(String folder, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            videos.put(new File(cursor.getString(0)).getName(), uri);
        }
    }

    /**
     * Gives the media store three videos in two folders, then opens the home screen.
     */
    private void startWithVideos() {
        // Inserted before the activity starts, so the first page's query already sees them: two in
        // Movies and one in DCIM/Camera.
        addVideo("Movies/", "Beach.mp4");
        addVideo("DCIM/Camera/", "City.mp4");
        addVideo("Movies/", "party.mp4");
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
    }

    private ListView list() {
        // Looks up the list anew on each call, since a pick replaces the container's fragment.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
    }

    private List<String> rows() {
        ListAdapter adapter = list().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private String tap(int row) {
        String name = rows().get(row);
        list().performItemClick(null, row, row);
        return name;
    }

    private String longPress(int row) {
        String name = rows().get(row);
        // Calls the long-click listener directly rather than simulating a framework long press.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, row, row);
        return name;
    }

    /**
     * Finds a stored name by its given start, since the media store changes the names; returns
     * null when none matches.
     */
    private String named(String prefix) {
        for (String name : videos.keySet()) {
            if (name.startsWith(prefix)) {
                return name;
            }
        }
        return null;
    }

    @Test
    public void allVideoListsEveryVideoByName() {
        startWithVideos();
        assertEquals(3, rows().size());
        assertEquals(videos.keySet(), new HashSet<>(rows()));
    }

    @Test
    public void folderListsEachFolderWithItsCountAndATapListsItsVideos() {
        startWithVideos();
        pick(home, 1);
        // Folders sort by full parent path, so the DCIM one comes before Movies; each row shows
        // the last segment and the count.
        assertEquals(Arrays.asList("Camera (1)", "Movies (2)"), rows());
        // Row 1 is Movies, and its two videos are compared as a set.
        tap(1);
        assertEquals(new HashSet<>(Arrays.asList(named("Beach"), named("party"))), new HashSet<>(rows()));
    }

    @Test
    public void aTapPlaysTheVideoAndPutsItFirstInLastWatched() {
        startWithVideos();
        // Row 0 of All Video; the play intent must carry the insert Uri, which showVideos rebuilds
        // from the _ID.
        String first = tap(0);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(videos.get(first), play.getData());
        assertEquals("video/*", play.getType());
        String second = tap(1);
        // Tapping first again turns the list [first], then [second, first], into [first, second].
        tap(0);
        pick(home, 2);
        assertEquals(Arrays.asList(first, second), rows());
    }

    @Test
    public void longPressesAddThenRemoveAFavorite() {
        startWithVideos();
        String favorite = longPress(2);
        assertEquals(home.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
        pick(home, 3);
        assertEquals(Arrays.asList(favorite), rows());
        // Row 0 on Favorite is the same video, so this press removes it.
        longPress(0);
        assertEquals(home.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        // The long press does not rebuild the Favorite list, so the page is left and opened again
        // to reread the preferences.
        pick(home, 0);
        pick(home, 3);
        assertEquals(Arrays.asList(), rows());
    }

    @Test
    public void searchMatchesNamesIgnoringCaseAndBlankShowsNone() {
        startWithVideos();
        pick(home, 4);
        EditText search = home.findViewById(R.id.search_text);
        // Upper case still matches the lowercase party name.
        search.setText("PARTY");
        assertEquals(Arrays.asList(named("party")), rows());
        // Only spaces count as blank, so nothing is shown.
        search.setText("  ");
        assertEquals(Arrays.asList(), rows());
    }

    @Test
    public void noCursorGivesAnEmptyPage() {
        // With no media store, the query gives no cursor at all.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        home = Robolectric.setupActivity(Nesha_ActivityHomeScreen.class);
        // The first page is All Video, so its rows come straight from getVideos, which returns an
        // empty map without a cursor.
        assertEquals(Arrays.asList(), rows());
    }
}
