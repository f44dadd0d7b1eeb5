/*
 * Reads the agreement URL from the fragment's current card-bin result at tap time and opens it in
 * the fragment's web view.
 */
package com.solronex.pay;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/** 点击协议打开绑卡协议页 */
class AgreementSpanListener extends ClickableSpan {
    private final TTSPaymentBankFragment fragment;

    AgreementSpanListener(TTSPaymentBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // A null anywhere in the chain gives no URL; a null or empty URL makes the tap do nothing.
        String url = fragment.cardBinResult == null || fragment.cardBinResult.data == null
                || fragment.cardBinResult.data.nocardPayItem == null ? null
                : fragment.cardBinResult.data.nocardPayItem.agreementUrl;
        if (!TextUtils.isEmpty(url)) {
            fragment.qOpenWebView(url, "协议");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so the text gets neither underline nor the span's link colour.
        ds.setUnderlineText(false);
    }
}
