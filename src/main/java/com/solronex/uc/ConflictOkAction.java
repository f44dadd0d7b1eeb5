/*
 * Dismisses the notice and sends the user to the user center through the activity.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 已有用户登录，无法自动登录：回到个人中心 */
class ConflictOkAction implements DialogInterface.OnClickListener {
	private final RegisterVerifyActivity activity;

	ConflictOkAction(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.goToUserCenter();
	}
}
