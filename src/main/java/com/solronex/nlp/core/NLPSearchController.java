/*
 * Runs one voice-search dialogue. startRecognition listens through Android's SpeechRecognizer, and
 * onResults hands the top transcript to understand. understand lets NLPParser update the scene and
 * slots, then answer reports a follow-up question or a ready flight or hotel list param as state
 * 5. Slots persist across turns until search, resetSession or a switch between two scenes replaces
 * them. pendingKey remembers the slot last asked about. Recognizer errors become numeric codes
 * stored in errorCode before state 65535 is reported.
 */
package com.solronex.nlp.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.nlp.log.NLPLog;
import com.solronex.nlp.model.Action;
import com.solronex.nlp.model.NLPParam.KeyValue;
import com.solronex.nlp.model.NLPParam.Scene;
import com.solronex.nlp.model.NLPResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 语音搜索：用系统语音识别听写一句话，在本机理解（场景、城市、日期），缺什么就追问什么，
 * 条件齐了给出机票或酒店列表的查询参数。结果与状态都通过NLPResultListener回调。
 */
public class NLPSearchController implements RecognitionListener {
    /**
     * Starts as entryScene and is restored to it by search and resetSession, while understand may
     * switch it.
     */
    public Scene scene;
    /**
     * Written by fail just before state 65535, so the listener can read the cause there.
     */
    public int errorCode;

    private final Context context;
    private final Scene entryScene;
    private final NLPResultListener listener;
    private KeyValue slots = new KeyValue();
    /**
     * keyType of the last answer sent; NLPParser uses it to place a lone city given in reply.
     */
    private String pendingKey;
    private SpeechRecognizer recognizer;
    /**
     * True from startListening until a result, error or stop; onError ignores errors while it is
     * false.
     */
    private boolean listening;

    public NLPSearchController(Context context, Scene scene, NLPResultListener listener) {
        this.context = context;
        this.entryScene = scene;
        this.scene = scene;
        this.listener = listener;
    }

    /** yyyy-MM-dd（或yyyy-M-d）规整为槽位用的yyyy-MM-dd，无法识别时返回null */
    public static String formatDate(String date) {
        // Calendar is lenient here, so out-of-range parts roll over rather than fail, for example
        // month 13 becomes January of the next year. Only a missing, extra or non-numeric part
        // gives null, and clear leaves the time at midnight.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String[] p = date.trim().split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            return NLPParser.format(c);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 1：没有网络；0：有网络 */
    public int getNetworkState() {
        // A missing ConnectivityManager, or no connected active network, counts as 1.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 0 : 1;
    }

    /** 以页面带来的条件开始会话 */
    public int search(KeyValue entry) {
        // Starts from empty slots, so only entry's non-null values carry in; entry may be null.
        // Listening is not started here.
        slots = new KeyValue();
        copy(entry, slots);
        scene = entryScene;
        return getNetworkState();
    }

    /** 接着当前会话 */
    public int retry() {
        // Keeps slots, scene and pendingKey and only reports the network state.
        return getNetworkState();
    }

    public void startRecognition() {
        // The listener's checkNetwork runs first in every case; with no network the method returns
        // without reporting a state.
        listener.checkNetwork();
        if (getNetworkState() == 1) {
            return;
        }
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            fail(196609);
            return;
        }
        // One recognizer is created lazily and reused until stopRecognition destroys it.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // Set before startListening so that errors from this session pass the check in onError.
        listening = true;
        recognizer.startListening(intent);
    }

    public void stopRecognition() {
        // The recognizer is destroyed, so the next startRecognition creates a new one; state 61440
        // is reported even if nothing was listening.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        listening = false;
        listener.handleRecognitionState(61440, null, null);
    }

    /**
     * The 61440 stop state from stopRecognition reaches the listener before the reset prompt.
     */
    public void resetSession() {
        stopRecognition();
        slots = new KeyValue();
        pendingKey = null;
        scene = entryScene;
        NLPResult r = new NLPResult();
        r.type = NLPResult.TYPE_PROMPT;
        r.prompt = "好的，请重新说出您的需求";
        listener.handleRecognitionState(5, r, NLPLog.dump());
    }

    /** 用户选出或说出了某个槽位的值 */
    public void fillSlot(String key, String value) {
        // Unknown keys are ignored, hotel_keyword cannot be set this way, and a null value clears
        // the slot. answer then runs with no user text, so a reply is always reported.
        if ("origin".equals(key)) {
            slots.origin = value;
        } else if ("destination".equals(key)) {
            slots.destination = value;
        } else if ("flight_leave_date".equals(key)) {
            slots.flight_leave_date = value;
        } else if ("hotel_city".equals(key)) {
            slots.hotel_city = value;
        } else if ("hotel_in_date".equals(key)) {
            slots.hotel_in_date = value;
        } else if ("hotel_out_date".equals(key)) {
            slots.hotel_out_date = value;
        }
        answer(null);
    }

    public void fillSlots(KeyValue kv) {
        // Only kv's non-null values overwrite the slots; the scene is left unchanged.
        copy(kv, slots);
        answer(null);
    }

    /**
     * Null fields in from never clear to, and a null from leaves to untouched.
     */
    private static void copy(KeyValue from, KeyValue to) {
        if (from == null) {
            return;
        }
        to.origin = from.origin != null ? from.origin : to.origin;
        to.destination = from.destination != null ? from.destination : to.destination;
        to.flight_leave_date = from.flight_leave_date != null ? from.flight_leave_date : to.flight_leave_date;
        to.hotel_city = from.hotel_city != null ? from.hotel_city : to.hotel_city;
        to.hotel_in_date = from.hotel_in_date != null ? from.hotel_in_date : to.hotel_in_date;
        to.hotel_out_date = from.hotel_out_date != null ? from.hotel_out_date : to.hotel_out_date;
        to.hotel_keyword = from.hotel_keyword != null ? from.hotel_keyword : to.hotel_keyword;
    }

    /** 一句话（或一次选择）之后的回复 */
    void understand(String text) {
        NLPLog.log(text);
        Scene s = NLPParser.scene(text, scene);
        // Switching between two concrete scenes discards the old slots. Moving out of GENERAL
        // keeps what the entry or earlier turns supplied.
        if (s != scene && scene != Scene.GENERAL) {
            slots = new KeyValue();
        }
        scene = s;
        // pendingKey from the previous answer is read here, before answer replaces it.
        NLPParser.fill(text, scene, slots, pendingKey, today());
        answer(text);
    }

    /**
     * Midnight of the current day, so a date equal to today never counts as before it.
     */
    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private NLPResult ask(String key, String prompt) {
        NLPResult r = new NLPResult();
        r.type = NLPResult.TYPE_OPTIONS;
        r.keyType = key;
        r.prompt = prompt;
        // Every known city is offered as an option; the copy keeps changes to arrayInfo from
        // reaching CITIES.
        r.arrayInfo = Arrays.copyOf(NLPParser.CITIES, NLPParser.CITIES.length);
        return r;
    }

    private void answer(String text) {
        NLPResult r;
        if (scene == Scene.FLIGHT) {
            r = answerFlight();
        } else if (scene == Scene.HOTEL) {
            r = answerHotel();
        } else {
            r = new NLPResult();
            r.type = NLPResult.TYPE_PROMPT;
            r.prompt = "请问您要订机票还是酒店？可以说：明天北京到上海的机票";
            r.action = new Action();
            r.action.actionTip = "也可以手动搜索";
            r.action.actions = new Action.ActionS[]{new Action.ActionS("手动搜索", 9)};
        }
        // The next understand routes a lone value by this keyType, so it must follow the reply
        // actually sent.
        pendingKey = r.keyType;
        r.userTalk = text;
        listener.handleRecognitionState(5, r, NLPLog.dump());
    }

    private NLPResult answerFlight() {
        // Slots are asked for in a fixed order, origin then destination then date; the first one
        // missing becomes the question.
        if (slots.origin == null) {
            return ask("origin", "请问您从哪个城市出发？");
        }
        // A destination equal to the origin is cleared and asked for again.
        if (slots.destination == null || slots.destination.equals(slots.origin)) {
            slots.destination = null;
            return ask("destination", "请问您要去哪个城市？");
        }
        if (slots.flight_leave_date == null) {
            NLPResult r = new NLPResult();
            r.type = NLPResult.TYPE_PROMPT;
            r.keyType = "flight_leave_date";
            r.prompt = "请问您哪天出发？";
            r.action = new Action();
            r.action.actionTip = "您也可以";
            r.action.actions = new Action.ActionS[]{new Action.ActionS("重新搜索", 1), new Action.ActionS("选择日期", 7)};
            return r;
        }
        FlightMixwayListParam p = new FlightMixwayListParam();
        p.depCity = slots.origin;
        p.arrCity = slots.destination;
        p.goDate = slots.flight_leave_date;
        p.voiceSearch = true;
        p.foundOutFlight = "为您查找" + p.goDate + "从" + p.depCity + "到" + p.arrCity + "的航班";
        NLPResult r = new NLPResult();
        r.type = NLPResult.TYPE_FOUND;
        r.flightMixwayListParam = p;
        return r;
    }

    private NLPResult answerHotel() {
        // Only the city is required for hotels; both dates get defaults.
        if (slots.hotel_city == null) {
            return ask("hotel_city", "请问您要住在哪个城市？");
        }
        // A missing, malformed or past check-in becomes today, because parse falls back to today's
        // copy.
        Calendar in = NLPParser.parse(slots.hotel_in_date, today());
        if (in.before(today())) {
            in = today();
        }
        // Check-out falls back to check-in, and anything not after check-in becomes the next day,
        // so check-in today with no check-out gives one night.
        Calendar out = NLPParser.parse(slots.hotel_out_date, in);
        if (!out.after(in)) {
            out = (Calendar) in.clone();
            out.add(Calendar.DAY_OF_MONTH, 1);
        }
        HotelListParam p = new HotelListParam();
        p.city = slots.hotel_city;
        p.fromDate = NLPParser.format(in);
        p.toDate = NLPParser.format(out);
        p.q = slots.hotel_keyword;
        p.voiceSearch = true;
        // the hotel list reads the voice query's parts whenever voiceSearch is set
        p.baiduVoice = new HotelListParam.BaiduVoice();
        p.baiduVoice.voiceCity = p.city;
        p.baiduVoice.voiceFromDate = p.fromDate;
        p.baiduVoice.voiceToDate = p.toDate;
        p.baiduVoice.voiceKeywordName = p.q;
        // The keyword appears in quotes only when one was found.
        p.foundOutHotel = "为您查找" + p.city + (p.q == null ? "" : "“" + p.q + "”") + "的酒店，" + p.fromDate + "入住，"
                + p.toDate + "离店";
        NLPResult r = new NLPResult();
        r.type = NLPResult.TYPE_FOUND;
        r.hotelListParam = p;
        return r;
    }

    /**
     * Clears the listening flag before reporting 65535, so later recognizer errors for the same
     * session are ignored.
     */
    private void fail(int code) {
        errorCode = code;
        listening = false;
        listener.handleRecognitionState(65535, null, null);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        listener.handleRecognitionState(0, null, null);
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Maps decibels linearly with (rmsdB + 2) * 8 and clamps to 0..100, so -2 dB gives 0 and
        // 10.5 dB gives 100.
        listener.setMicLevel(Math.max(0, Math.min(100, Math.round((rmsdB + 2) * 8))));
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        listener.handleRecognitionState(4, null, null);
    }

    @Override
    public void onError(int error) {
        // Errors that arrive while not listening, such as after a result or a stop, are dropped.
        if (!listening) {
            return;
        }
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
                fail(131073);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                fail(131074);
                break;
            case SpeechRecognizer.ERROR_AUDIO:
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                fail(196609);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                fail(262146);
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                fail(262147);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                fail(262148);
                break;
            // Other errors end listening as a plain stop (61440), leaving errorCode as it was.
            default:
                listening = false;
                listener.handleRecognitionState(61440, null, null);
                break;
        }
    }

    @Override
    public void onResults(Bundle results) {
        // Cleared first, so an error that arrives after the result is ignored.
        listening = false;
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = texts == null || texts.isEmpty() ? null : texts.get(0);
        // An empty transcript is reported as state 11789 rather than as an error.
        if (TextUtils.isEmpty(text)) {
            listener.handleRecognitionState(11789, null, null);
        } else {
            // Transcripts over 60 characters fail with their own code and are never parsed; the
            // length is checked before trimming.
            if (text.length() > 60) {
                fail(131075);
                return;
            }
            understand(text.trim());
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
