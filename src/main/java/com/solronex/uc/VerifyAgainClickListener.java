/*
 * Sends the modify-phone code again to the number stored in the session, with the session's user
 * name and uuid.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCModifyPhoneParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 修改手机号：重新发送验证码 */
class VerifyAgainClickListener implements View.OnClickListener {
	private final UCModifyphoneInputVerifycodeActivity activity;

	VerifyAgainClickListener(UCModifyphoneInputVerifycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UCModifyPhoneParam param = new UCModifyPhoneParam();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		// The number must already be in the session's modify phone; the screen's inputs are not
		// read.
		param.phone = UserSession.getInstance().getModifyPhone();
		Request.startRequest(param, ServiceMap.UC_MODIFY_OR_ADD_PHONE, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
