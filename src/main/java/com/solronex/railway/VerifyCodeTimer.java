/*
 * Counts down 60 seconds in one-second ticks after a verification code is requested, keeping the
 * activity's query button disabled and showing the seconds left. When it finishes it re-enables
 * the button and clears the activity's timer reference.
 */
package com.solronex.railway;

import android.os.CountDownTimer;

/** 获取验证码后 60 秒内按钮不可用并显示剩余秒数。 */
class VerifyCodeTimer extends CountDownTimer {
    private final RailwayOrderListActivity activity;

    VerifyCodeTimer(RailwayOrderListActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.queryButton.setEnabled(false);
        // Integer division floors the value, so 59400 ms left shows 59.
        activity.queryButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Clearing the reference marks that no countdown is running any more.
        activity.countDownTimer = null;
        activity.queryButton.setEnabled(true);
        activity.queryButton.setText("获取验证码");
    }
}
