/*
 * On the find-password screen, checks the typed phone number and, if it is valid, asks the server
 * to send a code to it. The reply goes to the activity's handler.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.R;
import com.solronex.model.param.uc.UCFindpwdParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;

/** 找回密码：向输入的手机号发送验证码 */
class NextStepAction implements View.OnClickListener {
	private final UCFindPwdActivity activity;

	NextStepAction(UCFindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getEditText().getText().toString().trim();
		// An invalid number shows an error tip on the field and stops, so no request is made.
		if (!PhoneValidator.isPhoneNumber(phone)) {
			activity.showErrorTip(activity.phoneInput.getEditText(), activity.getString(R.string.uc_phone_error));
			return;
		}
		UCFindpwdParam param = new UCFindpwdParam();
		// Only the phone is sent; no session values are added.
		param.phone = phone;
		Request.startRequest(param, ServiceMap.UC_FIND_PWD, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
