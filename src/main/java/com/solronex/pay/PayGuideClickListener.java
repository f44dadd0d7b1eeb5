/*
 * Hides the tapped guide view and stores false under "pay_guide_show", so the preference records
 * that the guide is no longer shown.
 */
package com.solronex.pay;

import android.view.View;

import com.solronex.utils.PreferenceUtils;

/** 点击支付引导后隐藏，以后不再显示 */
class PayGuideClickListener implements View.OnClickListener {
    private final TTSPaymentSelectFragment fragment;

    PayGuideClickListener(TTSPaymentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        PreferenceUtils.putBoolean("pay_guide_show", false);
    }
}
