/*
 * Tests Detail through its real views, options menu and dialogs under Robolectric. It checks the
 * text Detail shows, what it saves in the "myPrefsKey" preferences and the intents it sends to
 * TTSService. Helpers build a fresh Detail, read view text and background resources, rebuild the
 * options menu, and drain the started-service queue so each assertion sees only the latest
 * request. Speech requests carry the text in "word", the voice in "langType" and the speed in "1".
 * One test hands such an intent to TTSServiceTest's ready service to follow it to the engines.
 */
package ihl.iqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Each entry is a question and its answer joined by ';', as answerOf splits it. The array
     * length is the round size the counter shows.
     */
    private final String[] entries = RuntimeEnvironment.getApplication().getResources()
            .getStringArray(R.array.question);

    private static Detail detail() {
        // setup() takes the activity through create, start and resume, so the views and service
        // intents made then exist on return.
        return Robolectric.buildActivity(Detail.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsKey", 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The latest intent that the activity sent to a service, or null; all earlier ones are used up. */
    private static Intent lastService(Activity activity) {
        // Some callers use it only to discard the intents sent so far, ignoring the result.
        Intent next, last = null;
        while ((next = shadowOf(activity).getNextStartedService()) != null) {
            last = next;
        }
        return last;
    }

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The options menu, created as the action bar creates it. */
    private static Menu menu(Activity activity) {
        // The PopupMenu over a throwaway view only supplies an empty Menu for onCreateOptionsMenu
        // to fill, and each call makes a new one.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void select(Activity activity, int id) {
        activity.onOptionsItemSelected(menu(activity).findItem(id));
    }

    private String answerOf(String question) {
        for (String entry : entries) {
            // Matching on the question plus ';' keeps a question from matching a longer one that
            // it begins, such as A against AB;x. Index 1 is the answer.
            if (entry.startsWith(question + ";")) {
                return entry.split(";")[1];
            }
        }
        throw new AssertionError("not in the array: " + question);
    }

    @Test
    public void showsARandomQuestionTheCounterAndTheSavedSpeed() {
        // Saved before detail() so the activity reads 1.5 while it is created.
        prefs().edit().putString("speed", "1.5").commit();
        Detail detail = detail();
        // The result is unused; the call fails the test if the shown question is not in the array.
        answerOf(text(detail, R.id.textViewQ));
        assertEquals("1 / " + entries.length, text(detail, R.id.textView));
        assertEquals("語速  =  1.5", text(detail, R.id.textViewSpeed));
        assertEquals("1.5", lastService(detail).getStringExtra("1"));
    }

    @Test
    public void answerIsShownByATapAndHiddenByALongPress() {
        Detail detail = detail();
        String answer = answerOf(text(detail, R.id.textViewQ));
        // Runs twice, hiding first by long-pressing the button and then by long-pressing the
        // answer text. Each pass shows the answer again first.
        for (int hide : new int[] {R.id.buttonAns, R.id.textViewA}) {
            click(detail, R.id.buttonAns);
            assertEquals(answer, text(detail, R.id.textViewA));
            // btn4 marks the answer as shown and btn marks it as hidden.
            assertEquals(R.drawable.btn4, background(detail, R.id.buttonAns));
            detail.findViewById(hide).performLongClick();
            assertEquals("", text(detail, R.id.textViewA));
            assertEquals(R.drawable.btn, background(detail, R.id.buttonAns));
        }
    }

    @Test
    public void nextShowsAnotherQuestionAndClearsTheAnswerWhenTheFadeEnds() {
        Detail detail = detail();
        String first = text(detail, R.id.textViewQ);
        click(detail, R.id.buttonAns);
        click(detail, R.id.buttonNext);
        assertFalse(first.equals(text(detail, R.id.textViewQ)));
        assertEquals("2 / " + entries.length, text(detail, R.id.textView));
        // After one Next the counter reads 2 but the bar reads 1, so the bar counts questions
        // passed.
        assertEquals(1, ((ProgressBar) detail.findViewById(R.id.progressBar)).getProgress());
        assertEquals(R.drawable.btn, background(detail, R.id.buttonAns));
        assertEquals("", lastService(detail).getStringExtra("word"));
        // Exactly one log line under this tag for one Next.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        View question = detail.findViewById(R.id.textViewQ);
        View questionRow = detail.findViewById(R.id.linearLayoutQ);
        // The question and its row end on different animation objects, so each runs its own.
        assertNotSame(last(shadowOf(question).getAnimations()), last(shadowOf(questionRow).getAnimations()));

        // The answer stays right after Next and is cleared only once a second of looper time lets
        // the fade finish.
        assertFalse(text(detail, R.id.textViewA).isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", text(detail, R.id.textViewA));
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void eachRoundShowsEveryQuestionOnceThenTheCounterAndTheBarWrap() {
        Detail detail = detail();
        // Every index is now 0, yet each press must still show a new question. So the test passes
        // only if Detail picks from questions not yet shown in the round.
        detail.rn = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        ProgressBar bar = detail.findViewById(R.id.progressBar);
        Set<String> seen = new HashSet<>();
        seen.add(text(detail, R.id.textViewQ));
        // Starts at 2 because creation already showed the first question.
        for (int shown = 2; shown <= entries.length; shown++) {
            click(detail, R.id.buttonNext);
            assertTrue(seen.add(text(detail, R.id.textViewQ)));
        }
        assertEquals(entries.length + " / " + entries.length, text(detail, R.id.textView));
        // With N entries, press N wraps the counter to 1 while the bar shows N. Press N+1 brings
        // the bar to 0, so the bar wraps one press later than the counter.
        click(detail, R.id.buttonNext);
        assertEquals("1 / " + entries.length, text(detail, R.id.textView));
        assertEquals(entries.length, bar.getProgress());
        click(detail, R.id.buttonNext);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void fromTheTenthPressNextChecksTheInterstitialUntilOneIsShown() {
        Detail detail = detail();
        // Twelve presses leave both pressTimes and viewAp at 10, so counting stops at the tenth
        // press. The int casts pick the numeric assertEquals.
        for (int press = 1; press <= 12; press++) {
            click(detail, R.id.buttonNext);
        }
        assertEquals(10, (int) detail.pressTimes);
        assertEquals(10, (int) detail.viewAp);
    }

    @Test
    public void speedButtonsStepStopAtTheLimitsSaveAndSendTheSpeed() {
        Detail detail = detail();
        // 25 presses are more than the climb from 1.0 needs, so the stop at 3.0 is reached. The
        // presses also save the default language yue.
        for (int press = 0; press < 25; press++) {
            click(detail, R.id.buttonA);
        }
        assertEquals("語速  =  3.0", text(detail, R.id.textViewSpeed));
        assertEquals("3.0", prefs().getString("speed", null));
        assertEquals("yue", prefs().getString("language", null));
        assertEquals("3.0", lastService(detail).getStringExtra("1"));
        // 40 presses hold the speed at its floor of 0.1. Then buttonO resets it to 1.0, saves it
        // and sends it.
        for (int press = 0; press < 40; press++) {
            click(detail, R.id.buttonM);
        }
        assertEquals("語速  =  0.1", text(detail, R.id.textViewSpeed));
        click(detail, R.id.buttonO);
        assertEquals("語速  =  1.0", text(detail, R.id.textViewSpeed));
        assertEquals("1.0", prefs().getString("speed", null));
        assertEquals("1.0", lastService(detail).getStringExtra("1"));
    }

    @Test
    public void tapsSpeakTheQuestionAndTheAnswerInCantoneseUntilTheVoiceIsOff() {
        Detail detail = detail();
        // Discards the intents sent while the activity was created.
        lastService(detail);
        click(detail, R.id.textViewQ);
        Intent spoken = lastService(detail);
        assertEquals(text(detail, R.id.textViewQ), spoken.getStringExtra("word"));
        assertEquals("yue", spoken.getStringExtra("langType"));
        // Feeds the captured intent to a ready TTSService. yue goes to the Cantonese engine, and
        // the Chinese engine only gets the empty flush.
        ServiceController<TTSService> service = TTSServiceTest.readyService();
        service.withIntent(spoken).startCommand(0, 1);
        assertEquals(text(detail, R.id.textViewQ),
                TTSServiceTest.engine(service, "cantoneseEngine").getLastSpokenText());
        assertEquals("", TTSServiceTest.engine(service, "chineseEngine").getLastSpokenText());

        click(detail, R.id.buttonAns);
        click(detail, R.id.textViewA);
        assertEquals(text(detail, R.id.textViewA), lastService(detail).getStringExtra("word"));

        MenuItem voice = menu(detail).findItem(R.id.voice);
        // The icon shows stop while speech is on and play while it is off.
        assertEquals(R.drawable.stop, shadowOf(voice.getIcon()).getCreatedFromResId());
        detail.onOptionsItemSelected(voice);
        assertEquals(R.drawable.play, shadowOf(voice.getIcon()).getCreatedFromResId());
        lastService(detail);
        click(detail, R.id.textViewQ);
        click(detail, R.id.textViewA);
        // The result is null, not an empty word: with the voice off, taps send no intent at all.
        assertNull(lastService(detail));
        detail.onOptionsItemSelected(voice);
        assertEquals(R.drawable.stop, shadowOf(voice.getIcon()).getCreatedFromResId());
        click(detail, R.id.textViewQ);
        assertEquals(text(detail, R.id.textViewQ), lastService(detail).getStringExtra("word"));
    }

    @Test
    public void languageChoiceIsSavedAndReadBackByTheNextDetail() {
        Detail detail = detail();
        select(detail, R.id.lang);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the Cantonese choice. The negative one saves zh-TW, which the
        // next Detail sends as langType CH.
        assertEquals("粵語", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog button clicks reach their listener through a posted message, so the looper
        // is idled before the preference is read.
        ShadowLooper.idleMainLooper();
        assertEquals("zh-TW", prefs().getString("language", null));

        Detail again = detail();
        click(again, R.id.textViewQ);
        assertEquals("CH", lastService(again).getStringExtra("langType"));
        select(again, R.id.lang);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("yue", prefs().getString("language", null));
    }

    @Test
    public void unreadableSavedSpeedLeavesOne() {
        prefs().edit().putString("speed", "fast").commit();
        // "fast" cannot be read as a number, so the speed stays at 1.0.
        assertEquals("語速  =  1.0", text(detail(), R.id.textViewSpeed));
    }

    @Test
    public void ratingOpensTheStorePage() {
        Detail detail = detail();
        select(detail, R.id.rating);
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ihl.iqt", rate.getDataString());
    }

    @Test
    public void aboutBoxesShowTheCountAndTheirOwnText() {
        Detail detail = detail();
        select(detail, R.id.about);
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(detail.getString(R.string.about), about.getTitle().toString());
        // The count in the first message is the length of the question array.
        assertTrue(about.getMessage().toString().startsWith("現時總共有 " + entries.length + " 條IQ題。"));
        select(detail, R.id.about2);
        ShadowAlertDialog about2 = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(detail.getString(R.string.about2), about2.getTitle().toString());
        assertEquals(detail.getString(R.string.about2Msg), about2.getMessage().toString());
    }

    @Test
    public void shareSendsTheLinksAndAskSendsTheQuestionThroughAChooser() {
        Detail detail = detail();
        select(detail, R.id.share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent links = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps a text containing the store link in a chooser, and ask wraps a text ending
        // with the question on screen.
        assertTrue(links.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ihl.iqt"));
        select(detail, R.id.ask);
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, ask.getAction());
        Intent question = ask.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(question.getStringExtra(Intent.EXTRA_TEXT).endsWith(text(detail, R.id.textViewQ)));
    }

    @Test
    public void pausingSilencesTheServiceAndDestroyingStopsIt() {
        ActivityController<Detail> controller = Robolectric.buildActivity(Detail.class).setup();
        Detail detail = controller.get();
        click(detail, R.id.textViewQ);
        lastService(detail);
        // Pausing sends an empty word, and destroying stops TTSService.
        controller.pause();
        Intent silence = lastService(detail);
        assertEquals("", silence.getStringExtra("word"));
        controller.stop().destroy();
        assertEquals(TTSService.class.getName(),
                shadowOf(detail).getNextStoppedService().getComponent().getClassName());
    }
}
