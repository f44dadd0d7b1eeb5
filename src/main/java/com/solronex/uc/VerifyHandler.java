/*
 * Serves two screens through two constructors, each of which sets only its own field. For
 * register-verify it only gives the inherited countdown its resend button. For find-password it is
 * the submit click handler: it checks the new password and its confirmation, then sends them with
 * the code.
 */
package com.solronex.uc;

import android.view.View;
import android.widget.Button;

import com.solronex.R;
import com.solronex.model.param.uc.UCFindpwdInputVerifyCodeParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * 注册验证页：重发密码按钮的60秒倒计时；
 * 找回密码页：提交验证码和新密码。
 */
class VerifyHandler extends CodeCountdownHandler implements View.OnClickListener {
	private RegisterVerifyActivity registerActivity;
	private UCFindpwdInputverifycode findPwdActivity;

	VerifyHandler(RegisterVerifyActivity activity) {
		this.registerActivity = activity;
	}

	VerifyHandler(UCFindpwdInputverifycode activity) {
		this.findPwdActivity = activity;
	}

	@Override
	Button button() {
		// Built for the find-password screen, this returns null.
		return registerActivity == null ? null : registerActivity.resendButton;
	}

	@Override
	public void onClick(View v) {
		// Built for the register screen, a click does nothing.
		if (findPwdActivity == null) {
			return;
		}
		UCFindpwdInputverifycode a = findPwdActivity;
		// The code is not checked here; an empty code is sent as it is.
		String code = a.verifyCodeInput.getText().toString().trim();
		String pwd = a.newPwdInput.getEditText().getText().toString().trim();
		String surePwd = a.surePwdInput.getEditText().getText().toString().trim();
		// The password rule is checked first and equality second, so each tap shows at most one
		// error tip.
		if (!UserSession.isValidPassword(pwd)) {
			a.showErrorTip(a.newPwdInput.getEditText(), a.getString(R.string.uc_pwd_error));
			return;
		}
		if (!pwd.equals(surePwd)) {
			a.showErrorTip(a.surePwdInput.getEditText(), a.getString(R.string.uc_pwd_notequal));
			return;
		}
		UCFindpwdInputVerifyCodeParam param = new UCFindpwdInputVerifyCodeParam();
		// The phone comes from the session's find-password phone, not from this screen.
		param.phone = UserSession.getInstance().getFindPwdPhone();
		param.checkcode = code;
		param.pwd = pwd;
		Request.startRequest(param, ServiceMap.UC_FIND_PWD_INPUT_VERIFY_CODE, a.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
