/*
 * Runnable that opens the cashier web page in WebActivity. It passes the payment address under
 * "url" and the success-match address under "pay_url", and the result comes back to the fragment
 * under request code 0x112.
 */
package com.solronex.pay;

import android.os.Bundle;

import com.solronex.WebActivity;

/** 打开收银台网页支付；网页走到支付成功地址时回到支付页(请求码0x112)再做支付后校验 */
class WapPayStarter implements Runnable {
    private final BasePayFragment fragment;
    private final String succMatchUrl;
    private final String payUrl;

    WapPayStarter(BasePayFragment fragment, String succMatchUrl, String payUrl) {
        this.fragment = fragment;
        this.succMatchUrl = succMatchUrl;
        this.payUrl = payUrl;
    }

    @Override
    public void run() {
        // With no activity attached, or one that is finishing, no screen can be started, so the
        // run does nothing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", payUrl);
        bundle.putString("pay_url", succMatchUrl);
        bundle.putInt("open_type_key", 0);
        fragment.qStartActivityForResult(WebActivity.class, bundle, 0x112);
    }
}
