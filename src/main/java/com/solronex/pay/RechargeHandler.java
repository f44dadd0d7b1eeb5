/*
 * Message handler for the recharge page that branches on msg.what. A message carrying the pay
 * button's id re-enables btnRecharge. Message 17 carrying a TTSPayResult starts a blocking
 * recharge-status query for that payment's orderLine and the current user, and the reply goes to
 * the fragment's mHandler.
 */
package com.solronex.pay;

import android.os.Handler;
import android.os.Message;

import com.solronex.R;
import com.solronex.model.param.pay.TTSBalanceRechargeStatusParam;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * 充值后的定时处理：提交60秒后恢复充值按钮；充值处理中(消息17)60秒后查询充值状态。
 */
class RechargeHandler extends Handler {
    private final TTSPaymentBalanceRechargeFragment fragment;

    RechargeHandler(TTSPaymentBalanceRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Delayed messages can arrive after the page is gone; without an activity or button the
        // message is dropped.
        if (fragment.getActivity() == null || fragment.btnRecharge == null) {
            return;
        }
        if (msg.what == R.id.btn_pay) {
            fragment.btnRecharge.setEnabled(true);
        } else if (msg.what == 17 && msg.obj instanceof TTSPayResult) {
            TTSBalanceRechargeStatusParam param = new TTSBalanceRechargeStatusParam();
            param.userid = UserSession.getInstance().getUserId();
            param.rechargeLine = ((TTSPayResult) msg.obj).orderLine;
            Request.startRequest(param, ServiceMap.TTS_BALANCE_RECHARGE_STATUS, fragment.mHandler, "正在查询充值结果",
                    Request.RequestFeature.BLOCK);
        }
    }
}
