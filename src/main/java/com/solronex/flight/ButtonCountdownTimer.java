/*
 * Counts six seconds in one-second ticks while the refund or change notice is read, showing the
 * remaining seconds on the next button, then restoring its label.
 */
package com.solronex.flight;

import android.os.CountDownTimer;

/** 退改说明阅读倒计时：6 秒后下一步按钮可用 */
class ButtonCountdownTimer extends CountDownTimer {
    private final FlightOrderTGQActivity activity;

    ButtonCountdownTimer(FlightOrderTGQActivity activity) {
        super(6000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up so the label reads 6 down to 1 rather than 5 down to 0; e.g. 5200 ms left
        // gives (5200 + 999) / 1000 = 6.
        long seconds = (millisUntilFinished + 999) / 1000;
        activity.nextButton.setText((activity.isChange ? "请仔细阅读改签说明(" : "请仔细阅读退签说明(") + seconds + ")");
    }

    @Override
    public void onFinish() {
        // Cleared before updateNextButton runs, so the activity no longer holds a finished timer.
        activity.buttonCountdown = null;
        activity.nextButton.setText(activity.isChange ? "申请改签" : "申请退票");
        activity.updateNextButton();
    }
}
