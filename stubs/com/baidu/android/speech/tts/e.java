// Stands in for the Baidu TTS SDK's engine class (obfuscated name "e") behind BaiduTTSPlayer:
// speaks through the platform's android.speech.tts.TextToSpeech; the listener gets the texts.
package com.baidu.android.speech.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each text is kept under its utterance id, from the params or made as baidu_tts_ plus a counter,
 * until done or error; language results from LANG_AVAILABLE up mean success.
 */
class e {
    private final TextToSpeech tts;
    private final Map<String, String> texts = new ConcurrentHashMap<String, String>();
    private int next;

    e(Context context) {
        tts = new TextToSpeech(context, null);
    }

    boolean b() {
        return tts.isSpeaking();
    }

    int a(Locale loc, String value) {
        int r = tts.setLanguage(loc);
        return r >= TextToSpeech.LANG_AVAILABLE ? BaiduTTSPlayer.SUCCESS : BaiduTTSPlayer.ERROR;
    }

    int a(final BaiduTTSPlayerListener l) {
        return tts.setOnUtteranceProgressListener(l == null ? null : new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                l.onStart(texts.get(id));
            }

            @Override
            public void onDone(String id) {
                l.onDone(texts.remove(id));
            }

            @Override
            public void onError(String id) {
                l.onError(texts.remove(id));
            }
        });
    }

    int b(float pitch) {
        return tts.setPitch(pitch);
    }

    int a(float rate) {
        return tts.setSpeechRate(rate);
    }

    void a() {
        tts.shutdown();
    }

    int a(String text, int queueMode, HashMap params) {
        Object id = params == null ? null : params.get(BaiduTTSPlayer.KEY_PARAM_UTTERANCE_ID);
        String uid = id != null ? id.toString() : "baidu_tts_" + (next++);
        Bundle b = new Bundle();
        Object volume = params == null ? null : params.get(BaiduTTSPlayer.KEY_PARAM_VOLUME);
        if (volume != null) {
            b.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Float.parseFloat(volume.toString()));
        }
        texts.put(uid, text);
        return tts.speak(text, queueMode == BaiduTTSPlayer.QUEUE_ADD ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH, b, uid);
    }

    int c() {
        return tts.stop();
    }
}
