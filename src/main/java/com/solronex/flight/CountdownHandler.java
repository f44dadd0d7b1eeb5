/*
 * Drives the 60-second cooldown of the code request button on the low-price alert page by posting
 * delayed messages to itself.
 */
package com.solronex.flight;

import android.os.Handler;
import android.os.Message;

/** 低价提醒获取验证码后 60 秒倒计时，期间按钮不可用 */
class CountdownHandler extends Handler {
    private static final int START = 1006;
    private static final int TICK = 1007;
    private final FlightReserveAddActivity activity;
    private int seconds;

    CountdownHandler(FlightReserveAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // START resets the count and drops any pending tick, so a repeated start never runs two
        // countdowns at once.
        if (msg.what == START) {
            removeMessages(TICK);
            seconds = 60;
        } else if (msg.what != TICK) {
            return;
        }
        // Ticks continue only while codeSending is true, and clearing it stops the countdown at
        // the next tick. E.g. START shows 60, each second shows one less down to 1, and then the
        // button resets.
        if (activity.codeSending && seconds > 0) {
            activity.requestCodeButton.setEnabled(false);
            activity.requestCodeButton.setText(seconds + "秒后重新获取");
            seconds--;
            sendEmptyMessageDelayed(TICK, 1000);
        } else {
            activity.codeSending = false;
            activity.requestCodeButton.setText("获取验证码");
            activity.requestCodeButton.setEnabled(true);
        }
    }
}
