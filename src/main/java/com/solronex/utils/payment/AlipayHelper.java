/*
 * Offers pay, which checks the order, the handler and the installed client, then reports the
 * outcome through the handler's message queue rather than the return value.
 */
package com.solronex.utils.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 通过支付宝客户端支付。这里没有支付宝的SDK：客户端不在时返回 false(改走网页收银台)，
 * 在时向 handler 送回“未完成”的结果(resultStatus 6001)，订单保持未支付。
 */
public class AlipayHelper {
    /** 送回结果的消息号，obj 为结果字符串 */
    public static final int RESULT = 1;

    public boolean pay(String orderInfo, Handler handler, Activity activity) {
        if (orderInfo == null || handler == null || !AlipayUtils.isAlipayAppAvailable(activity)) {
            return false;
        }
        // The message is queued, so the handler receives it only after pay has returned true.
        Message msg = handler.obtainMessage(RESULT, "resultStatus={6001};memo={支付未完成};result={}");
        handler.sendMessage(msg);
        return true;
    }
}
