/*
 * Holds the full introduction text and, on click, puts it into the description view and hides the
 * link.
 */
package com.solronex.gb;

import android.view.View;

/**
 * “展开全部”：酒店介绍超过 130 字时先截断显示，点击后显示全文并隐藏该链接。
 */
public class ExpandIntroListener implements View.OnClickListener {
	private final GroupbuyHotelDetailActivity activity;
	private final CharSequence text;

	public ExpandIntroListener(GroupbuyHotelDetailActivity activity, String text) {
		this.activity = activity;
		// The text is fixed at construction time.
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.productDescTx.setText(text.toString());
		activity.productDescMore.setVisibility(View.GONE);
	}
}
