/*
 * Sends the typed verification code together with the name, uuid and phone already held in the
 * activity's user result.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCModifyphoneInputCodeParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 添加手机号：提交收到的验证码 */
class AddPhoneCodeSubmitClickListener implements View.OnClickListener {
	private final UCAddphoneInputVerifycodeActivity activity;

	AddPhoneCodeSubmitClickListener(UCAddphoneInputVerifycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UCModifyphoneInputCodeParam param = new UCModifyphoneInputCodeParam();
		// userResult, its data and uinfo must all be non-null here, as they are read without
		// checks.
		param.uname = activity.userResult.data.uinfo.uname;
		param.uuid = activity.userResult.data.uinfo.uuid;
		param.phone = activity.userResult.data.uinfo.phone;
		param.checkcode = activity.verifyInputView.getText().toString().trim();
		Request.startRequest(param, ServiceMap.UC_MODIFY_OR_PHONE_INPUT_CODE, activity.mHandler,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
	}
}
