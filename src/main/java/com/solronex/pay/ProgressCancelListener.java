/*
 * Cancel listener for a progress dialog. When the dialog is cancelled, it cancels the network task
 * for the stored NetworkParam through NetworkManager.
 */
package com.solronex.pay;

import android.content.DialogInterface;

import com.solronex.net.NetworkManager;
import com.solronex.net.NetworkParam;

/** 取消进度框时取消对应的请求 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final TTSPaymentBankFragment fragment;
    private final NetworkParam param;

    ProgressCancelListener(TTSPaymentBankFragment fragment, NetworkParam param) {
        this.fragment = fragment;
        this.param = param;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NetworkManager.getInstance().cancelTask(param);
    }
}
