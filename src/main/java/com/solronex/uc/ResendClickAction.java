/*
 * One click handler serves two screens. The constructor used decides which of the two fields is
 * set, and onClick tests them in that order. For register-verify it asks the server to resend the
 * password SMS; for find-password it asks for a new code for the stored number.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCFindpwdParam;
import com.solronex.model.param.uc.UCResendPwdParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 注册验证页重发密码短信；找回密码页重发验证码 */
class ResendClickAction implements View.OnClickListener {
	private RegisterVerifyActivity registerActivity;
	private UCFindpwdInputverifycode findPwdActivity;

	ResendClickAction(RegisterVerifyActivity activity) {
		this.registerActivity = activity;
	}

	ResendClickAction(UCFindpwdInputverifycode activity) {
		this.findPwdActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (registerActivity != null) {
			// The button is disabled before sending, so repeat taps cannot fire duplicate
			// requests. This class never enables it again.
			registerActivity.resendButton.setEnabled(false);
			UCResendPwdParam param = new UCResendPwdParam();
			param.phone = UserSession.getInstance().getPhone();
			// The session phone is sent as both phone and user name.
			param.uname = UserSession.getInstance().getPhone();
			param.loginT = UserSession.getInstance().getLoginT();
			Request.startRequest(param, ServiceMap.UC_RESEND_PWD, registerActivity.mHandler,
					Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		} else if (findPwdActivity != null) {
			findPwdActivity.verifyAgainBtn.setEnabled(false);
			UCFindpwdParam param = new UCFindpwdParam();
			// The number comes from the session's find-password phone, not from any input on the
			// screen.
			param.phone = UserSession.getInstance().getFindPwdPhone();
			Request.startRequest(param, ServiceMap.UC_FIND_PWD, findPwdActivity.mHandler,
					Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}
	}
}
