/*
 * Click listener for a network error dialog's retry button: whichever button was pressed, it
 * resubmits the stored NetworkParam through NetworkManager.excute with null for the other two
 * arguments.
 */
package com.solronex.utils;

import android.content.DialogInterface;

import com.solronex.net.NetworkManager;
import com.solronex.net.NetworkParam;

/**
 * 网络错误对话框的“重试”：同一个请求再发一次
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final NetworkParam param;

    RetryClickListener(BaseActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkManager.getInstance().excute(param, null, null);
    }
}
