package galrito.nesha.freevideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, under Robolectric: the launcher activity that the manifest
 * names, then each activity that it opens, printing each screen it reaches. The README's start
 * command runs it; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        run();
    }

    /**
     * Follows the app from its launcher activity and returns the last screen that it reaches.
     */
    public static Activity run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = awaitNextActivity(activity);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }
        return activity;
    }

    /**
     * Lets the activity's background work and delays run until it opens another activity, for
     * 5 s at most, and returns what it opened.
     */
    public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println("  Title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            int rows = adapter == null ? 0 : adapter.getCount();
            System.out.println("  List of " + rows + " rows");
            for (int i = 0; i < rows; i++) {
                System.out.println("    " + adapter.getItem(i));
            }
        } else if (view instanceof TextView) {
            System.out.println("  Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A closed drawer is not on the screen: only a DrawerLayout's content is.
            int count = view instanceof DrawerLayout ? 1 : group.getChildCount();
            for (int i = 0; i < count; i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
