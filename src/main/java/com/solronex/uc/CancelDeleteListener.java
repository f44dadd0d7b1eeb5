/*
 * Dismisses the delete confirmation and leaves the contact list untouched.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 取消删除联系人 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	private final UCContactListActivity activity;

	CancelDeleteListener(UCContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
