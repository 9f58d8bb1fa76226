/*
 * Supplies the drawer's page list and controls the drawer that holds it. onCreateView builds the
 * list. The hosting activity then calls setup, which stores the DrawerLayout and the fragment's
 * container view and attaches a toolbar toggle. closeDrawer and isDrawerOpen act on that
 * container, so they need setup to have run first. A tap closes the drawer before the activity,
 * which must implement NavigationDrawerCallbacks, gets the position.
 */
package galrito.nesha.freevideoplayer;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer's list of pages. A tap closes the drawer and hands the position to the activity,
 * which picks the page itself.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Both fields stay null until setup runs, and closeDrawer and isDrawerOpen use mDrawerLayout
     * without checking it.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer view itself, found by the id passed to setup; DrawerLayout needs it to know which
     * drawer to close or test.
     */
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code rather than inflated, so it is the fragment's whole view; the
        // tests read it back through getView and cast it to ListView.
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes first. The cast that follows assumes the host activity
                // implements NavigationDrawerCallbacks; any other host throws ClassCastException
                // here.
                closeDrawer();
                ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
            }
        });
        return listView;
    }

    /**
     * Joins the drawer to a toggle on the toolbar.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state once
        // the listener is attached.
        toggle.syncState();
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }
}
