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
 * The app's start, in Robolectric, its host: `mvn test -Dtest=AppStart`. It launches the app as a
 * phone's launcher would, lets the start screen run to its end, opens the screen that it starts
 * and prints what that screen shows. Surefire's default includes leave this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher activity and runs its timers; returns the start screen. */
    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ihl.iqt");
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(main, launcher).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return start;
    }

    @Test
    public void start() throws Exception {
        Intent next = shadowOf(launch()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity detail = Robolectric.buildActivity(screen, next).setup().get();
        for (int id : new int[] {R.id.textViewQ, R.id.textView, R.id.textViewSpeed}) {
            System.out.println(((TextView) detail.findViewById(id)).getText());
        }
    }
}
