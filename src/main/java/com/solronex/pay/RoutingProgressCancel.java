/*
 * Message handler that reads the payment client's result string. On success it starts the
 * fragment's post-payment request; otherwise it shows a toast asking the user to pay again.
 */
package com.solronex.pay;

import android.os.Handler;
import android.os.Message;

import com.solronex.utils.payment.AlipayHelper;

/** 支付宝客户端送回的结果：9000 为支付成功，去做支付后校验；其余提示未完成 */
class RoutingProgressCancel extends Handler {
    private final TTSPaymentSelectFragment fragment;

    RoutingProgressCancel(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message types, and results that arrive after the fragment has detached, are
        // ignored.
        if (msg.what != AlipayHelper.RESULT || fragment.getActivity() == null) {
            return;
        }
        // A null obj becomes an empty string, which counts as an unfinished payment.
        String result = msg.obj == null ? "" : msg.obj.toString();
        if (result.contains("resultStatus={9000}")) {
            fragment.requestPostPay();
        } else {
            fragment.showToast("支付未完成，请重新支付");
        }
    }
}
