/*
 * Main-thread handler that redraws the refund and change code button from the static
 * verifyCountdown on each message.
 */
package com.solronex.flight;

import android.os.Handler;
import android.os.Message;

import com.solronex.R;

/** 退改验证码按钮的倒计时显示 */
class VCodeHandler extends Handler {
    private final FlightOrderTGQActivity activity;

    VCodeHandler(FlightOrderTGQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the count is above zero, the button stays disabled and shows the seconds left.
        if (FlightOrderTGQActivity.verifyCountdown > 0) {
            activity.getVcodeButton.setEnabled(false);
            activity.getVcodeButton.setText(FlightOrderTGQActivity.verifyCountdown + "秒后重新获取");
            return;
        }
        // At zero or below, the timer is cancelled and released, the requested flag is reset, and
        // the button is re-enabled with its default label.
        if (activity.vcodeTimer != null) {
            activity.vcodeTimer.cancel();
            activity.vcodeTimer = null;
        }
        activity.vcodeRequested = false;
        activity.getVcodeButton.setEnabled(true);
        activity.getVcodeButton.setText(R.string.uc_get_verify_code);
    }
}
