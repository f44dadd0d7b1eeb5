/*
 * Dismisses the re-login prompt and opens a login dialog tagged REQUEST_CONTACT, which ties the
 * login result to fetching contacts on the fill-order page.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 登录失效后取常用联系人：先登录，登录后重新取联系人 */
class LoginPromptListener implements DialogInterface.OnClickListener {
	private final VacationFillOrderActivity activity;

	LoginPromptListener(VacationFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 12, true).setRequestCode(VacationFillOrderActivity.REQUEST_CONTACT).build().show();
	}
}
