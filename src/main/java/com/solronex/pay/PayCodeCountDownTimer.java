/*
 * A 60,000 ms timer that ticks every 1,000 ms. While it runs it keeps the button disabled and
 * counts down on its label; at the end it enables the button and restores the prompt.
 */
package com.solronex.pay;

import android.os.CountDownTimer;
import android.widget.Button;

/** 获取验证码后的60秒倒计时：期间按钮不可用并显示剩余秒数 */
class PayCodeCountDownTimer extends CountDownTimer {
    private final Button button;

    PayCodeCountDownTimer(Button button) {
        super(60000, 1000);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59,400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
