/*
 * Closes the dialog, then finishes the order activity it was given.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 确认放弃填写的订单：关对话框并退出下单页。
 */
public class BackExitSureListener implements DialogInterface.OnClickListener {
	private final GroupbuyOrderActivity activity;

	public BackExitSureListener(GroupbuyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
