/*
 * Submits the code typed on the modify-phone screen, together with the session's user name, uuid
 * and modify phone. The reply goes to the activity's handler.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCModifyphoneInputCodeParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 修改手机号：提交收到的验证码 */
class VerifyFinishClickListener implements View.OnClickListener {
	private final UCModifyphoneInputVerifycodeActivity activity;

	VerifyFinishClickListener(UCModifyphoneInputVerifycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UCModifyphoneInputCodeParam param = new UCModifyphoneInputCodeParam();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.phone = UserSession.getInstance().getModifyPhone();
		// The code is only trimmed, so an empty field is still sent.
		param.checkcode = activity.verifyCodeInput.getText().toString().trim();
		Request.startRequest(param, ServiceMap.UC_MODIFY_OR_PHONE_INPUT_CODE, activity.mHandler,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
	}
}
