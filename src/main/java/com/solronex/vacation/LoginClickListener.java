/*
 * Dismisses the re-login prompt and opens a login dialog tagged REQUEST_SELECT_MODIFY, which ties
 * the login result to traveller selection on the fill-order page.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

import com.solronex.utils.session.LoginDialogBuilder;

/** 登录失效后选旅客：先登录，登录后重新取常用旅客 */
class LoginClickListener implements DialogInterface.OnClickListener {
	private final VacationFillOrderActivity activity;

	LoginClickListener(VacationFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 12, true).setRequestCode(VacationFillOrderActivity.REQUEST_SELECT_MODIFY).build().show();
	}
}
