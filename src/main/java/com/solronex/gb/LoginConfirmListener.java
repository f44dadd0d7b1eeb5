/*
 * Dismisses the dialog, then starts the login flow that LoginDialogBuilder builds with arguments
 * 12 and false, setting no request code.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/**
 * 下单时登录失效，选“登录”：打开登录页。
 */
public class LoginConfirmListener implements DialogInterface.OnClickListener {
	private final GroupbuyTTSOrderActivity activity;

	public LoginConfirmListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 12, false).build().start();
	}
}
