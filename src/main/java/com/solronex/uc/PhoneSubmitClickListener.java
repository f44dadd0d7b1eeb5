/*
 * On the modify-phone screen, checks the typed number. If it is valid, it asks the server to send
 * a code to that number for the current user, and the reply goes to the activity's handler.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.R;
import com.solronex.model.param.uc.UCModifyPhoneParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.session.UserSession;

/** 修改手机号：向新手机号发送验证码 */
class PhoneSubmitClickListener implements View.OnClickListener {
	private final UCModifyPhoneActivity activity;

	PhoneSubmitClickListener(UCModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getEditText().getText().toString().trim();
		// An invalid number shows an error tip on the input and returns before any request is
		// built.
		if (!PhoneValidator.isPhoneNumber(phone)) {
			activity.showErrorTip(activity.phoneInput.getEditText(), activity.getString(R.string.uc_phone_error));
			return;
		}
		UCModifyPhoneParam param = new UCModifyPhoneParam();
		// User name and uuid come from the session; only the phone comes from the screen.
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.phone = phone;
		Request.startRequest(param, ServiceMap.UC_MODIFY_OR_ADD_PHONE, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
