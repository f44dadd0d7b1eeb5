/*
 * Requests a balance-payment verification code for the account's phone and restarts the countdown
 * on the code button; the reply goes to the fragment's handler with TYPE_BALANCE_PAY as its
 * request code.
 */
package com.solronex.pay;

import android.view.View;

import com.solronex.model.param.pay.VerifyCodeForPayParam;
import com.solronex.model.response.pay.PayInfo.AccountBalancePayTypeInfo;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 余额支付：向账户手机获取验证码，按钮倒计时60秒 */
class BalanceVerifyCodeClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;
    private final AccountBalancePayTypeInfo balanceInfo;

    BalanceVerifyCodeClickListener(TTSPaymentSelectFragment fragment, AccountBalancePayTypeInfo balanceInfo) {
        this.fragment = fragment;
        this.balanceInfo = balanceInfo;
    }

    @Override
    public void onClick(View v) {
        // Cancelling the old timer first keeps two countdowns from updating the same button.
        if (fragment.balanceCodeTimer != null) {
            fragment.balanceCodeTimer.cancel();
        }
        fragment.balanceCodeTimer = new PayCodeCountDownTimer(fragment.balanceCodeButton);
        fragment.balanceCodeTimer.start();
        VerifyCodeForPayParam param = new VerifyCodeForPayParam();
        // Domain and wrapper id come from the fragment's shared pay info, vender and phone from
        // the balance pay type given at construction, and user id, name and uuid from the current
        // session.
        param.domain = fragment.getPayCommonInfo().domain;
        param.wrapperId = fragment.getPayCommonInfo().wrapperid;
        param.venderId = balanceInfo.venderId;
        param.mobile = balanceInfo.accountPhone;
        param.userId = UserSession.getInstance().getUserId();
        param.userName = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.vcodeType = VerifyCodeForPayParam.TYPE_BALANCE_PAY;
        Request.startRequest(param, VerifyCodeForPayParam.TYPE_BALANCE_PAY, ServiceMap.GET_VERIFY_CODE_FOR_PAY,
                fragment.mHandler);
    }
}
