/*
 * A dialog button handler whose whole effect is dismissing the dialog; nothing on the activity
 * changes.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 对话框的“取消”：只关对话框。
 */
public class ServicePhoneCancelListener implements DialogInterface.OnClickListener {

	public ServicePhoneCancelListener(GroupbuyOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
