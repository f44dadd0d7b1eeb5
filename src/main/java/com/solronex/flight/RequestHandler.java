/*
 * Main-thread handler that redraws the order query's code button from the shared static
 * countdownSeconds each time it gets a message. The message content itself is ignored.
 */
package com.solronex.flight;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/** 订单查询获取验证码的倒计时显示 */
class RequestHandler extends Handler {
    private final FlightOrderListActivity activity;

    RequestHandler(FlightOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // While seconds remain, the button stays disabled and shows the count, for example 42
        // followed by the retry text.
        if (FlightOrderListActivity.countdownSeconds > 0) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText(FlightOrderListActivity.countdownSeconds + "秒后重新获取");
            return;
        }
        // At zero or below, the timer is stopped and released and the request flag is cleared. The
        // button is re-enabled only when the phone field holds non-blank text.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
        activity.codeRequesting = false;
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setEnabled(!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim()));
    }
}
