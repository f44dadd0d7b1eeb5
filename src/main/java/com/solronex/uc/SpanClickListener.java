/*
 * A clickable span that opens the agreement URL from the card-bin result in a web view titled 协议.
 */
package com.solronex.uc;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/** 点击《协议》打开绑卡协议 */
class SpanClickListener extends ClickableSpan {
	private final UCAddBankCardActivity activity;

	SpanClickListener(UCAddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		// Every link in the chain is checked, so a missing result or an empty URL makes the tap do
		// nothing.
		if (activity.cardBinResult != null && activity.cardBinResult.data != null
				&& !TextUtils.isEmpty(activity.cardBinResult.data.agreementUrl)) {
			activity.qOpenWebView(activity.cardBinResult.data.agreementUrl, "协议");
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super is not called, so neither the default underline nor the link color is applied.
		ds.setUnderlineText(false);
	}
}
