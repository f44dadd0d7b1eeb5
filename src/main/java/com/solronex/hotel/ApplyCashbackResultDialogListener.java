package com.solronex.hotel;

import android.app.Activity;
import android.content.DialogInterface;

import com.solronex.net.NetworkParam;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * After the apply answer: 0 closes the form with success, 7 asks to create the pay password,
 * 600 asks to log in again.
 */
public class ApplyCashbackResultDialogListener implements DialogInterface.OnClickListener {
	private final HotelApplyCashbackActivity activity;
	private final NetworkParam param;

	public ApplyCashbackResultDialogListener(HotelApplyCashbackActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		int code = param.result.bstatus.code;
		if (code == 0) {
			activity.qBackForResult(Activity.RESULT_OK, null);
		} else if (code == 7) {
			activity.showPasswordDialog();
		} else if (code == 600) {
			UserSession.getInstance().clearLogin();
			new LoginDialogBuilder(activity, 4, false).build().show();
		}
	}
}
