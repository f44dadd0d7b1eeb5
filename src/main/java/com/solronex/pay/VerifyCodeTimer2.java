package com.solronex.pay;

/** 充值页获取验证码的60秒倒计时 */
class VerifyCodeTimer2 extends PayCodeCountDownTimer {
    VerifyCodeTimer2(TTSPaymentBalanceRechargeFragment fragment) {
        super(fragment.btnVerifyCode);
    }
}
