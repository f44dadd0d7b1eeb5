package com.solronex.hotel;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.solronex.net.NetworkParam;
import com.solronex.utils.MainConstants.RequestCode;
import com.solronex.utils.session.LoginDialogBuilder;

/**
 * The comment form needs a login: the login sends the form request again and returns its answer
 * as "jsonData" (request code LOGIN_FOR_EDIT_COMMENT).
 */
public class LoginRetryListener implements DialogInterface.OnClickListener {
	private final HotelEditCommentActivity activity;
	private final NetworkParam param;

	public LoginRetryListener(HotelEditCommentActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new LoginDialogBuilder(activity, 7, true).setRequestCode(RequestCode.LOGIN_FOR_EDIT_COMMENT.getCode())
				.setJsonData(JSON.toJSONString(param.param)).create().show();
	}
}
