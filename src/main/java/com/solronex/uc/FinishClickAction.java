/*
 * Logs in from the register-verify screen. It uses the session phone as user name, the typed code
 * as password and the session's paramJson. The reply goes to the activity's handler.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCLoginParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 注册验证页：用手机号和短信中的密码登录 */
class FinishClickAction implements View.OnClickListener {
	private final RegisterVerifyActivity activity;

	FinishClickAction(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UCLoginParam param = new UCLoginParam();
		param.uname = UserSession.getInstance().getPhone();
		// The code is trimmed and not otherwise checked, so an empty field is sent as an empty
		// password.
		param.pwd = activity.codeInput.getText().toString().trim();
		param.paramJson = UserSession.getInstance().getParamJson();
		Request.startRequest(param, ServiceMap.UC_LOGIN, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
