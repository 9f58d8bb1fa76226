package galrito.nesha.freevideoplayer;

/**
 * Told by NavigationDrawerFragment which drawer item was picked.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
