/*
 * Countdown for a get-code button, built over either the balance-password screen's button or the
 * bank fragment's button.
 */
package com.solronex.pay;

/** 获取验证码的60秒倒计时 */
class VerifyCodeTimer extends PayCodeCountDownTimer {
    VerifyCodeTimer(TTSPaymentBalancePswCreateActivity activity) {
        super(activity.getVerifyCodeButton);
    }

    VerifyCodeTimer(TTSPaymentBankFragment fragment) {
        super(fragment.verifyCodeButton);
    }
}
