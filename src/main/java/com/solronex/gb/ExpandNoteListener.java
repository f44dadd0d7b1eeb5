/*
 * Holds the purchase-notes text and, on click, shows all of it and hides the link.
 */
package com.solronex.gb;

import android.view.View;

/**
 * “展开全部”：购买须知超过 130 字时先截断显示，点击后显示全文并隐藏该链接。
 */
public class ExpandNoteListener implements View.OnClickListener {
	private final GroupbuyHotelDetailActivity activity;
	private final CharSequence text;

	public ExpandNoteListener(GroupbuyHotelDetailActivity activity, StringBuilder text) {
		this.activity = activity;
		// The builder itself is stored and toString runs only on click, so anything appended to it
		// before then also appears.
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.noteDescTx.setText(text.toString());
		activity.noteDescMore.setVisibility(View.GONE);
	}
}
