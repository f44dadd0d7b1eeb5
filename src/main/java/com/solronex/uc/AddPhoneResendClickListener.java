/*
 * Asks for a new code for the phone already stored in the activity's user result. It uses the same
 * service as the phone entry screen.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCModifyPhoneParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 添加手机号：重新发送验证码 */
class AddPhoneResendClickListener implements View.OnClickListener {
	private final UCAddphoneInputVerifycodeActivity activity;

	AddPhoneResendClickListener(UCAddphoneInputVerifycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UCModifyPhoneParam param = new UCModifyPhoneParam();
		// Reads userResult.data.uinfo without null checks, so it must be loaded before this button
		// can be pressed.
		param.uname = activity.userResult.data.uinfo.uname;
		param.uuid = activity.userResult.data.uinfo.uuid;
		param.phone = activity.userResult.data.uinfo.phone;
		Request.startRequest(param, ServiceMap.UC_MODIFY_OR_ADD_PHONE, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
