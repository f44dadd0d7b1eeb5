/*
 * BaiduTTSPlayer.setOnTTSPlayerListener accepts this listener; each of its three callbacks takes
 * one String.
 */
package com.baidu.android.speech.tts;

public interface BaiduTTSPlayerListener {

	void onDone(String text);

	void onError(String text);

	void onStart(String text);
}
