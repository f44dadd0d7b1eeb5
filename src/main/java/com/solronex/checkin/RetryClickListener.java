/*
 * Retries a failed request: shows the loading progress with the activity as its listener argument,
 * then starts the saved NetworkParam again with the activity's handler.
 */
package com.solronex.checkin;

import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.net.Request;

/** 网络错误对话框的“重试”：同一个请求再发一次 */
class RetryClickListener implements DialogInterface.OnClickListener {
    private final BaseCheckInActivity activity;
    private final NetworkParam param;

    RetryClickListener(BaseCheckInActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onShowProgress("正在加载中...请稍后", true, activity);
        Request.startRequest(param, activity.getHandler());
    }
}
