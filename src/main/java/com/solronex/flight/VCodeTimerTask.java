/*
 * Timer task that, on each run, decrements the static verifyCountdown and then sends empty message
 * 0 to the activity's handler.
 */
package com.solronex.flight;

import java.util.TimerTask;

/** 退改验证码每秒倒计时一次 */
class VCodeTimerTask extends TimerTask {
    private final FlightOrderTGQActivity activity;

    VCodeTimerTask(FlightOrderTGQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FlightOrderTGQActivity.verifyCountdown--;
        activity.handler.sendEmptyMessage(0);
    }
}
