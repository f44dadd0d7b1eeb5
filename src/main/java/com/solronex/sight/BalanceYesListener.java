/*
 * On confirm, sends a request for the user's balance account item, with the user id, name and uuid
 * taken from the current session. The request is started with the BLOCK feature, and the reply is
 * delivered to the comment activity's handler, which per the class comment opens password setup.
 */
package com.solronex.sight;

import android.content.DialogInterface;

import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 返现需先设置支付密码：取余额账户信息，成功后打开设置密码（请求码 101）。 */
class BalanceYesListener implements DialogInterface.OnClickListener {
    private final SightCommentActivity activity;

    BalanceYesListener(SightCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TTSAccountGetItemParam param = new TTSAccountGetItemParam();
        param.userid = UserSession.getInstance().getUserId();
        param.uname = UserSession.getInstance().getUserName();
        param.uuid = UserSession.getInstance().getUuid();
        Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, activity.mHandler, Request.RequestFeature.BLOCK);
    }
}
