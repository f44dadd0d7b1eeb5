/*
 * Requests an SMS verification code for paying with a saved bank card. The phone number comes from
 * the card, unless the phone input row is visible; then the typed number is checked and used
 * instead. Before sending, it restarts the fragment's shared countdown on the code button. The
 * reply goes to the fragment's handler.
 */
package com.solronex.pay;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.param.pay.VerifyCodeForPayParam;
import com.solronex.model.response.pay.PayInfo.BankCard;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.session.UserSession;
import com.solronex.view.pay.PayExpandableView;

/** 常用卡：获取支付短信验证码，按钮倒计时60秒 */
class VerifyCodeClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;
    private final PayExpandableView payTypeView;
    private final BankCard bankCard;

    VerifyCodeClickListener(TTSPaymentSelectFragment fragment, PayExpandableView payTypeView, BankCard bankCard) {
        this.fragment = fragment;
        this.payTypeView = payTypeView;
        this.bankCard = bankCard;
    }

    @Override
    public void onClick(View v) {
        String phone = bankCard.mobile;
        // A visible phone row means the user must type the number. An invalid entry shows an error
        // tip and returns before any timer or request starts.
        if (payTypeView.commonCardPhoneLayout.getVisibility() == View.VISIBLE) {
            phone = payTypeView.commonCardPhoneNumEdit.getText().toString().trim();
            if (!PhoneValidator.isValidPhone(phone)) {
                fragment.showErrorTip(payTypeView.commonCardPhoneNumEdit, "请输入正确的手机号码");
                return;
            }
        }
        // Only one countdown may drive the button at a time, so any running timer is cancelled
        // before the new one replaces it in the fragment.
        if (fragment.telCodeTimer != null) {
            fragment.telCodeTimer.cancel();
        }
        fragment.telCodeTimer = new PayCodeCountDownTimer(fragment.cardCodeButton);
        fragment.telCodeTimer.start();
        VerifyCodeForPayParam param = new VerifyCodeForPayParam();
        param.domain = fragment.getPayCommonInfo().domain;
        param.wrapperId = fragment.getPayCommonInfo().wrapperid;
        param.venderId = bankCard.venderId;
        // A null or empty card mobile is sent as an empty string.
        param.mobile = TextUtils.isEmpty(phone) ? "" : phone;
        param.userId = UserSession.getInstance().getUserId();
        param.userName = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        param.vcodeType = VerifyCodeForPayParam.TYPE_OTHER;
        Request.startRequest(param, VerifyCodeForPayParam.TYPE_OTHER, ServiceMap.GET_VERIFY_CODE_FOR_PAY, fragment.mHandler);
    }
}
