/*
 * Validates the typed phone number and, if it passes, requests a verification code for it. The
 * user's name and uuid are added when known.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.R;
import com.solronex.model.param.uc.UCModifyPhoneParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;

/** 添加手机号：向输入的手机号发送验证码 */
class AddPhoneSubmitClickListener implements View.OnClickListener {
	private final UCAddphoneActivity activity;

	AddPhoneSubmitClickListener(UCAddphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneInputView.getEditText().getText().toString().trim();
		// An invalid number shows the error on the field and sends nothing.
		if (!PhoneValidator.isPhoneNumber(phone)) {
			activity.showErrorTip(activity.phoneInputView.getEditText(), activity.getString(R.string.uc_phone_error));
			return;
		}
		UCModifyPhoneParam param = new UCModifyPhoneParam();
		// Without a complete user result, uname and uuid stay unset and only the phone is sent.
		if (activity.userResult != null && activity.userResult.data != null && activity.userResult.data.uinfo != null) {
			param.uname = activity.userResult.data.uinfo.uname;
			param.uuid = activity.userResult.data.uinfo.uuid;
		}
		// The phone comes from the input field, not from the stored profile.
		param.phone = phone;
		Request.startRequest(param, ServiceMap.UC_MODIFY_OR_ADD_PHONE, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
