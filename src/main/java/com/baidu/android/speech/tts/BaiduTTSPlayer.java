/*
 * Public text-to-speech player whose constructor builds one e from the given Context; every other
 * method forwards its arguments to that instance and returns the result unchanged. The int
 * constants and parameter-key strings are exposed for callers, and SUCCESS and QUEUE_FLUSH share
 * the value 0.
 */
package com.baidu.android.speech.tts;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public class BaiduTTSPlayer {

	public static final int ERROR = -1;

	public static final int QUEUE_ADD = 1;

	public static final int QUEUE_FLUSH = 0;

	public static final int SUCCESS = 0;

	public static final String KEY_PARAM_UTTERANCE_ID = "utteranceId";

	public static final String KEY_PARAM_VOLUME = "volume";

	/**
	 * This is the only delegate; it is assigned once in the constructor, and no method here checks
	 * or replaces it.
	 */
	private e a;

	public BaiduTTSPlayer(Context context) {
		a = new e(context);
	}

	public boolean isSpeaking() {
		return a.b();
	}

	public int setLanguagePackage(Locale loc, String value) {
		return a.a(loc, value);
	}

	public int setOnTTSPlayerListener(BaiduTTSPlayerListener l) {
		return a.a(l);
	}

	public int setPitch(float pitch) {
		return a.b(pitch);
	}

	public int setSpeechRate(float speechRate) {
		return a.a(speechRate);
	}

	public void shutdown() {
		a.a();
	}

	public int speak(String text, int queueMode, HashMap params) {
		return a.a(text, queueMode, params);
	}

	public int stop() {
		return a.c();
	}

}
