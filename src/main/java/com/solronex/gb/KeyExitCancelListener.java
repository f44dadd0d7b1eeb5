/*
 * Dismisses the dialog it is attached to for any button index and leaves the order screen as it
 * is.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 对话框的“取消”：只关对话框。
 */
public class KeyExitCancelListener implements DialogInterface.OnClickListener {

	public KeyExitCancelListener(GroupbuyOrderActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
