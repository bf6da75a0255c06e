/*
 * Resolves each screen from the intent that started it and builds it with Robolectric, so the run
 * follows the same intents the app sends.
 */
package ihl.iqt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, in Robolectric, its host: `mvn -q test -Dtest=AppStart`. It launches the app as
 * a phone's launcher would, lets the start screen run to its end, opens the screen that it starts
 * and prints what that screen shows. Surefire's default includes leave this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component on the intent, and the class it names must be an Activity or
        // asSubclass throws ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity start = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ihl.iqt"));
        // Advances main-looper time by 2.5 seconds so the start screen's timed steps run up to
        // where it starts its next screen.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // This is null if the start screen started nothing, and then open fails.
        Activity detail = open(shadowOf(start).getNextStartedActivity());
        for (int id : new int[] {R.id.textViewQ, R.id.textView, R.id.textViewSpeed}) {
            System.out.println(((TextView) detail.findViewById(id)).getText());
        }
    }
}
