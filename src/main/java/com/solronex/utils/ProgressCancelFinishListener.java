/*
 * Cancel listener for a progress dialog: when the user cancels it, the network task for the stored
 * NetworkParam is cancelled, and then the owning activity is finished.
 */
package com.solronex.utils;

import android.content.DialogInterface;

import com.solronex.net.NetworkManager;
import com.solronex.net.NetworkParam;

/**
 * 取消进度框时取消对应的请求并关闭页面
 */
class ProgressCancelFinishListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;
    private final NetworkParam param;

    ProgressCancelFinishListener(BaseActivity activity, NetworkParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NetworkManager.getInstance().cancelTask(param);
        activity.finish();
    }
}
