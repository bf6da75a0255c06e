/*
 * Runs MainActivity, the start screen, in Robolectric and moves main-looper time by hand. It
 * checks the loading countdown and the hand-off to Detail when no ad arrives.
 */
package ihl.iqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreenLoadsThenOpensDetailWhenNoAdComes() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the start screen starts TTSService and animates two texts at once.
        assertEquals(TTSService.class.getName(),
                shadowOf(start).getNextStartedService().getComponent().getClassName());
        assertFalse(shadowOf((View) start.findViewById(R.id.textView4)).getAnimations().isEmpty());
        assertFalse(shadowOf((View) start.findViewById(R.id.textView6)).getAnimations().isEmpty());

        // One second in: the loading text is followed by at least two 。, the bar is strictly
        // between 5 and 30, and nothing has opened yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String status = ((TextView) start.findViewById(R.id.textView2)).getText().toString();
        assertTrue(status, status.matches(start.getString(R.string.loading) + "。。+"));
        ProgressBar bar = start.findViewById(R.id.progressBar);
        assertTrue(bar.getProgress() > 5 && bar.getProgress() < 30);
        assertNull(shadowOf(start).getNextStartedActivity());

        // At two seconds Detail is opened, the bar is full at 30 and the start screen finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Detail.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, bar.getProgress());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back is pressed mid-countdown and the activity is destroyed. Five more seconds of looper
        // time must open nothing, so the pending step is cancelled.
        start.get().onBackPressed();
        start.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }
}
