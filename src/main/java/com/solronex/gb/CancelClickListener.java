/*
 * Closes the dialog without dialing.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 不拨电话，只关对话框。
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

	public CancelClickListener(GroupbuyDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
