/*
 * Closes the prompt and starts login through LoginDialogBuilder with arguments 12 and true.
 * Request code 4 lets the ticket-order screen tell this login result apart in its activity-result
 * handling.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 取常用联系人时登录失效：重新登录，登录后（请求码 4）再取联系人。
 */
public class LoginContactDialogListener implements DialogInterface.OnClickListener {
	private final GroupbuyTTSOrderActivity activity;

	public LoginContactDialogListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 12, true).setRequestCode(4).build().start();
	}
}
