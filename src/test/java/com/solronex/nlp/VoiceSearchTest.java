/*
 * Drives the app's voice search in Robolectric: each test reaches a voice screen, makes a
 * recognition service discoverable through the shadow package manager, taps the mic and then plays
 * the recognizer's callbacks by hand through ShadowSpeechRecognizer. What the screen did is read
 * back as plain text, since texts flattens every shown TextView under a view into lines. The
 * assertions look for the echoed query, the reply and the extras of the screen it starts. Expected
 * dates are computed from today's calendar, so the checks follow the clock the tests run on. The
 * recognizer must be registered before the tap, and the last test skips it and expects the
 * unavailable message.
 */
package com.solronex.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.flight.FlightMixwayListActivity;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabIndicator;
import com.solronex.hotel.HotelListActivity;
import com.solronex.hotel.HotelSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/** The home's voice tab: speak a query, the chat shows it and opens the screen it points to. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest extends AppTestBase {

    /**
     * Sets the isShowHelp preference to false before launch, then taps the first tab of the home
     * tab bar. The screen that opens must be the general voice search, the starting point of every
     * test here except the hotel one.
     */
    private Activity voiceScreen() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity main = launch();
        ((TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(0).performClick();
        Activity voice = next(main, NLPGeneralSearchActivity.class);
        assertTrue(voice instanceof NLPGeneralSearchActivity);
        return voice;
    }

    /**
     * Registers one service component and gives it an intent filter for
     * RecognitionService.SERVICE_INTERFACE, so a package-manager query for recognition services
     * finds a match. addServiceIfNotPresent keeps a repeated call from adding the component twice.
     */
    private static void recognizer(Activity activity) {
        ComponentName service = new ComponentName("com.example.asr", "com.example.asr.Recognizer");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private static void speakTap(Activity voice) {
        // Moves the shadowed wall clock 600 ms past the current uptime, then taps the waiting-mic
        // image. The recognizer created by that tap is the one getLatestSpeechRecognizer returns
        // afterwards.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        voice.findViewById(R.id.ivMicWaiting).performClick();
    }

    /**
     * Depth-first text of a view tree. A shown TextView adds its text plus a newline, and a
     * ViewGroup adds its children's text in child order. Anything else adds nothing, and that
     * includes hidden TextViews, Buttons and EditTexts. For a chat with two shown bubbles reading
     * A and B, the result is A, newline, B, newline.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void spokenFlightQueryOpensTheFlightList() throws Exception {
        Activity voice = voiceScreen();
        // The help screen opened from the voice screen must show its first text block before any
        // speaking happens. The assertion message carries that block's text.
        voice.findViewById(R.id.ivHelp).performClick();
        Activity help = next(voice, NLPHelpActivity.class);
        assertTrue(help instanceof NLPHelpActivity);
        assertTrue(texts(help.findViewById(R.id.tv1)), shown(help.findViewById(R.id.tv1)));
        recognizer(voice);
        speakTap(voice);
        // The tap created this recognizer. Triggering onReadyForSpeech must switch the mic label
        // to the listening text before any results arrive.
        SpeechRecognizer speech = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(speech).triggerOnReadyForSpeech(new Bundle());
        assertEquals("正在聆听", ((TextView) voice.findViewById(R.id.tvMic)).getText().toString());
        // Results come as the standard RESULTS_RECOGNITION string list. One candidate, a flight
        // query for tomorrow from Beijing to Shanghai, is all the screen gets to act on.
        Bundle results = new Bundle();
        ArrayList<String> said = new ArrayList<>();
        said.add("明天从北京到上海的机票");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, said);
        shadowOf(speech).triggerOnResults(results);

        // The expected date is today plus one day in the default time zone, formatted yyyy-MM-dd.
        // Calendar rolls the month or year over, so the check also holds on the last day of a
        // month.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        String chat = texts(voice.findViewById(R.id.chatWindow));
        assertTrue(chat, chat.contains("明天从北京到上海的机票"));
        assertTrue(chat, chat.contains("为您查找" + date + "从北京到上海的航班"));
        // The flight list gets its query as a serialized FlightMixwayListParam under
        // flightListParam. Its cities and go date must match what the chat announced, and the
        // list's own text shows the route as departure-arrival.
        Activity list = next(voice, FlightMixwayListActivity.class);
        assertTrue(list instanceof FlightMixwayListActivity);
        FlightMixwayListParam param = (FlightMixwayListParam) list.getIntent().getSerializableExtra("flightListParam");
        assertEquals("北京", param.depCity);
        assertEquals("上海", param.arrCity);
        assertEquals(date, param.goDate);
        assertTrue(texts(list.getWindow().getDecorView()).contains("北京-上海"));
    }

    /** The hotel search's voice button: a spoken query comes back to the search and opens the hotel list. */
    @Test
    public void hotelSearchByVoiceOpensTheHotelList() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity main = launch();
        main.findViewById(R.id.mod_hotel).performClick();
        Activity search = next(main, HotelSearchActivity.class);
        search.findViewById(R.id.ivNLP).performClick();
        Activity voice = next(search, NLPModularSearchActivity.class);
        // The starting intent is kept now because the voice screen's result is handed back to the
        // search screen by hand, with this request, once the voice screen finishes.
        android.content.Intent request = request(voice);
        assertTrue(voice instanceof NLPModularSearchActivity);
        assertTrue(texts(voice.findViewById(R.id.chatWindow)).contains("订酒店？ 试试说："));
        // Runs main-looper work due within the next 200 ms. This happens after the greeting is on
        // the chat and before the recognizer is registered and the mic tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        recognizer(voice);
        speakTap(voice);
        SpeechRecognizer speech = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(speech).triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        ArrayList<String> said = new ArrayList<>();
        said.add("明天上海的酒店，住两晚");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, said);
        shadowOf(speech).triggerOnResults(results);

        // Unlike the general voice screen, this one answers in the chat and then finishes itself.
        // Its result code and intent are replayed into the search screen, which then opens the
        // hotel list.
        assertTrue(texts(voice.findViewById(R.id.chatWindow)).contains("为您查找上海的酒店，"));
        assertTrue(voice.isFinishing());
        shadowOf(search).receiveResult(request, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        Activity list = next(search, HotelListActivity.class);
        assertTrue(list instanceof com.solronex.hotel.HotelListActivity);
        // Two nights from tomorrow: check-in shows tomorrow in M月d日 form and check-out two more
        // days on. A check-in on day 5 of a month gives a check-out on day 7.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("住" + new SimpleDateFormat("M月d日").format(tomorrow.getTime())));
        tomorrow.add(Calendar.DAY_OF_MONTH, 2);
        assertTrue(shown, shown.contains("离" + new SimpleDateFormat("M月d日").format(tomorrow.getTime())));
        // The hotel rows load after the list opens, so the check for a known hotel name waits
        // rather than asserting at once.
        await(() -> texts(list.getWindow().getDecorView()).contains("上海外滩希尔顿酒店"));
    }

    /** A stay said in two Chinese numerals, twelve nights, checks out twelve days after check-in. */
    @Test
    public void spokenTwelveNightsCheckOutTwelveDaysLater() throws Exception {
        Activity voice = voiceScreen();
        recognizer(voice);
        speakTap(voice);
        Bundle results = new Bundle();
        ArrayList<String> said = new ArrayList<>();
        // Twelve is spoken as two numerals, ten then two, and must be read as 12. Check-out then
        // falls 13 days after today, that is tomorrow plus 12.
        said.add("明天上海的酒店，住十二晚");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, said);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String in = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 12);
        String chat = texts(voice.findViewById(R.id.chatWindow));
        // Both dates use yyyy-MM-dd and appear in one phrase, check-in date first, then check-out
        // date.
        assertTrue(chat, chat.contains(in + "入住，" + format.format(day.getTime()) + "离店"));
    }

    @Test
    public void withoutRecognitionServiceTheMicIsReportedUnavailable() throws Exception {
        Activity voice = voiceScreen();
        // No recognizer is registered here, so the tap finds no recognition service. The chat
        // reports the recording device unavailable, and the mic label keeps its tap-to-speak text.
        speakTap(voice);
        String chat = texts(voice.findViewById(R.id.chatWindow));
        assertTrue(chat, chat.contains("录音设备不可用"));
        assertEquals("单击说话", ((TextView) voice.findViewById(R.id.tvMic)).getText().toString());
    }
}
