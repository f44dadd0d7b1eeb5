/*
 * The standard 60-second code countdown, bound to the recharge page's btnVerifyCode.
 */
package com.solronex.pay;

/** 充值页获取验证码的60秒倒计时 */
class RechargeVerifyCodeTimer extends PayCodeCountDownTimer {
    RechargeVerifyCodeTimer(TTSPaymentBalanceRechargeFragment fragment) {
        super(fragment.btnVerifyCode);
    }
}
