/*
 * Dialog button handler that only closes the clear-history dialog; the stored keyword history and
 * the visible list are left as they are.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 不清空搜索历史，只关对话框。
 */
public class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
	private final GroupbuyKeywordSearchActivity activity;

	public ClearHistoryCancelListener(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
