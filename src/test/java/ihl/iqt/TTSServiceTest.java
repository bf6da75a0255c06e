/*
 * Tests TTSService by sending it intents with the extras word, langType and "1", then reading its
 * two TextToSpeech fields, cantoneseEngine and chineseEngine, through ShadowTextToSpeech. langType
 * yue picks the Cantonese engine and CH the Chinese one, while "1" sets the rate of both.
 * readyService and engine are shared with DetailTest.
 */
package ihl.iqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {

    /** A created service whose engines have both reported in, as a phone's speech engine would. */
    static ServiceController<TTSService> readyService() {
        // Registered before create so the shadow reports both languages as available when the
        // service sets them.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("yue"));
        ShadowTextToSpeech.addLanguageAvailability(Locale.TRADITIONAL_CHINESE);
        ServiceController<TTSService> service = Robolectric.buildService(TTSService.class).create();
        // Each engine's init listener is called with SUCCESS here, because the service speaks
        // nothing until an engine has reported ready.
        engine(service, "cantoneseEngine").getOnInitListener().onInit(TextToSpeech.SUCCESS);
        engine(service, "chineseEngine").getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return service;
    }

    static ShadowTextToSpeech engine(ServiceController<TTSService> service, String name) {
        // The field names must match the service's fields; reflection fails at run time if those
        // fields are renamed.
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(service.get(), name));
    }

    private static Intent request(String word, String langType, String rate) {
        return new Intent(RuntimeEnvironment.getApplication(), TTSService.class)
                .putExtra("word", word).putExtra("langType", langType).putExtra("1", rate);
    }

    private static int rate(ServiceController<TTSService> service, String name) {
        Object tts = ReflectionHelpers.getField(service.get(), name);
        // mParams is a Bundle inside TextToSpeech whose int rate holds the speed times 100, so
        // "1.5" reads back as 150.
        return ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate");
    }

    @Test
    public void speaksOnTheChosenEngineAndFlushesTheOther() {
        ServiceController<TTSService> service = readyService();
        // CH speaks on the Chinese engine. The Cantonese engine is flushed by speaking "" with
        // QUEUE_FLUSH.
        service.withIntent(request("天", "CH", null)).startCommand(0, 1);
        assertEquals("天", engine(service, "chineseEngine").getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine(service, "chineseEngine").getQueueMode());
        assertEquals("", engine(service, "cantoneseEngine").getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine(service, "cantoneseEngine").getQueueMode());
    }

    @Test
    public void longTextIsQueuedInPiecesCutAtSpacesOrEvery3900Chars() {
        // Spaces at 3910 and 7815 become the cuts, giving pieces of 3910, 3905 and 185 characters.
        // Each space opens the next piece, and a piece may run past 3900 to reach a space.
        char[] text = new char[8000];
        Arrays.fill(text, '字');
        text[3910] = ' ';
        text[7815] = ' ';
        String word = new String(text);
        ServiceController<TTSService> service = readyService();
        service.withIntent(request(word, "yue", null)).startCommand(0, 1);
        ShadowTextToSpeech cantonese = engine(service, "cantoneseEngine");
        assertEquals(Arrays.asList(word.substring(0, 3910), word.substring(3910, 7815), word.substring(7815)),
                cantonese.getSpokenTextList());
        // Pieces are queued with QUEUE_ADD so none cuts off the one before it.
        assertEquals(TextToSpeech.QUEUE_ADD, cantonese.getQueueMode());
        assertEquals("", engine(service, "chineseEngine").getLastSpokenText());

        // Without spaces the cuts fall every 3900 characters, at 3900 and 7800, on either engine.
        String unspaced = word.replace(' ', '字');
        for (String[] voice : new String[][] {{"yue", "cantoneseEngine"}, {"CH", "chineseEngine"}}) {
            ServiceController<TTSService> fresh = readyService();
            fresh.withIntent(request(unspaced, voice[0], null)).startCommand(0, 1);
            assertEquals(Arrays.asList(unspaced.substring(0, 3900), unspaced.substring(3900, 7800), unspaced.substring(7800)),
                    engine(fresh, voice[1]).getSpokenTextList());
        }
    }

    @Test
    public void speaksNothingBeforeAnEngineIsReadyOrWithoutLangType() {
        ServiceController<TTSService> early = Robolectric.buildService(TTSService.class).create();
        early.withIntent(request("天", "yue", null)).startCommand(0, 1);
        // The result is null, unlike the "" of a flush: an engine that never reported ready is not
        // asked to speak at all.
        assertNull(engine(early, "cantoneseEngine").getLastSpokenText());

        ServiceController<TTSService> service = readyService();
        // A request without langType speaks on neither engine and flushes neither.
        service.withIntent(request("天", null, null)).startCommand(0, 1);
        assertNull(engine(service, "cantoneseEngine").getLastSpokenText());
        assertNull(engine(service, "chineseEngine").getLastSpokenText());
    }

    @Test
    public void anUnreadableRateLeavesTheRateAsItWas() {
        ServiceController<TTSService> service = readyService();
        // The rate is applied even with an empty word and no langType. "fast" then cannot be read,
        // so both engines keep 150.
        service.withIntent(request("", null, "1.5")).startCommand(0, 1);
        assertEquals(150, rate(service, "cantoneseEngine"));
        service.withIntent(request("", null, "fast")).startCommand(0, 2);
        assertEquals(150, rate(service, "cantoneseEngine"));
        assertEquals(150, rate(service, "chineseEngine"));
    }

    @Test
    public void stopsItselfTwentyMinutesAfterTheLatestRequest() {
        ServiceController<TTSService> service = readyService();
        // The timeline is a request at 0, another at 15 minutes, still running at 25 and stopped
        // by 35. So the 20 minutes restart from each request.
        service.withIntent(request("", null, null)).startCommand(0, 1);
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        service.startCommand(0, 2);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
