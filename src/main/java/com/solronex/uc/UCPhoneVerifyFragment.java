/*
 * SMS verification step inside a login flow. The fragment takes a UserResult from myBundle and
 * pops itself off the back stack when that result has no user info. The send button starts a
 * countdown and requests a code for the stored user name, phone and uuid. The sure button checks
 * the code locally, then submits it together with the hosting loginActivity's login type and
 * paramJson. Button states depend on both the field text and whether countDownTimer is set. On a
 * confirmed code, the new user data is saved and RESULT_OK is returned with the original
 * "jsonData".
 */
package com.solronex.uc;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCModifyPhoneParam;
import com.solronex.model.param.uc.UCModifyphoneInputCodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 短信验证
 */
public class UCPhoneVerifyFragment extends BaseLoginFragment implements
		TextWatcher {

	@ViewInject(value = R.id.btn_send)
	Button sendButton;
	@ViewInject(value = R.id.btn_sure)
	private Button sureButton;
	@ViewInject(value = R.id.et_verify_code)
	EditText verifyCodeEditText;

	private UserResult userResult;
	private CountDownTimer countDownTimer;

	@Override
	public final int getContentLayoutId() {
		return R.layout.uc_phone_verify_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every request below uses this object's uinfo, so a missing link removes the fragment
		// rather than letting it run.
		userResult = (UserResult) myBundle.getSerializable("UserResult");
		if (userResult == null || userResult.data == null
				|| userResult.data.uinfo == null)
			getFragmentManager().popBackStack();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		verifyCodeEditText.addTextChangedListener(this);
		sendButton.setOnClickListener(new ActivityClickListener(this));
		sureButton.setOnClickListener(new ActivityClickListener(this));

		// Sets the initial button states once the views have listeners.
		refreshButtons();

	}

	@Override
	public void onDestroyView() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Clearing the reference lets refreshButtons treat the send button as free again.
			countDownTimer = null;
		}
		super.onDestroyView();
	}

	private void refreshButtons() {
		// Example: an empty field disables sure and enables send if no timer exists. Typing "1234"
		// enables sure and disables send if no timer exists.
		if (TextUtils.isEmpty(verifyCodeEditText.getText().toString().trim())) {
			sureButton.setEnabled(false);
			// While a timer object exists, refreshButtons leaves the send button to
			// SendCodeCountDownTimer.
			if (null == countDownTimer)
				sendButton.setEnabled(true);
		} else {
			sureButton.setEnabled(true);
			if (null == countDownTimer)
				sendButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sendButton) {// 发送激活码
			// 重新发送短信验证
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new SendCodeCountDownTimer(this);
			countDownTimer.start();

			UCModifyPhoneParam param = new UCModifyPhoneParam();
			param.uname = userResult.data.uinfo.uname;
			// The code goes to the phone stored in userResult, not to a number the user types.
			param.phone = userResult.data.uinfo.phone;
			param.uuid = userResult.data.uinfo.uuid;
			Request.startRequest(param, ServiceMap.UC_MODIFY_OR_ADD_PHONE,
					mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		} else if (v == sureButton) {
			final String verifyCode = verifyCodeEditText.getText().toString()
					.trim();
			// The local format check runs first, so no request is sent for a code that fails it.
			if (!UserSession.getInstance().checkVerifyCode(verifyCode)) {
				showErrorTip(verifyCodeEditText, R.string.uc_verifycode_error);
				return;
			}
			UCModifyphoneInputCodeParam param = new UCModifyphoneInputCodeParam();
			param.checkcode = verifyCode;
			param.uname = userResult.data.uinfo.uname;
			param.phone = userResult.data.uinfo.phone;
			param.uuid = userResult.data.uinfo.uuid;
			// Login type and paramJson come from the hosting loginActivity, so the server can
			// finish the same login in one step.
			param.loginT = loginActivity.loginType;
			param.paramJson = loginActivity.paramJson;
			Request.startRequest(param,
					ServiceMap.UC_MODIFY_OR_PHONE_INPUT_CODE, mHandler,
					RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		case UC_MODIFY_OR_ADD_PHONE:
			BaseResult result = param.result;
			if (result.bstatus.code == 0) {
				// On success, the toast shows the server's own description text.
				showToast(result.bstatus.des);
			} else if (result.bstatus.code == 600 || result.bstatus.code == 415
					|| result.bstatus.code == 501) {
				UserSession.getInstance().logout();
				showToast(getString(R.string.login_lose_efficacy));
				qBackToActivity(MainActivity.class, null);
			} else {
				// The timer is canceled but its reference is kept, so refreshButtons still leaves
				// the send button alone.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				sendButton.setText("获取激活码");
				sendButton.setEnabled(true);
			}
			break;
		case UC_MODIFY_OR_PHONE_INPUT_CODE:
			UserResult result2 = (UserResult) param.result;
			if (result2.bstatus.code == 0) {
				// 重新解析登录用户信息
				UserSession.getInstance().saveUserResult(result2);
				Bundle b = new Bundle();
				// jsonData comes from the UserResult passed in, not from the confirmation
				// response.
				if (userResult.data != null && userResult.data.uinfo != null) {
					b.putString("jsonData", userResult.data.uinfo.paramData);
				}
				qBackForResult(Activity.RESULT_OK, b);
			} else {
				qShowAlertMessage(R.string.notice, result2.bstatus.des);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errorCode) {
		switch ((ServiceMap) param.key) {
		case UC_MODIFY_OR_ADD_PHONE:
			// Unlike a server-side failure, a network error also clears the reference, so
			// refreshButtons resumes control of the send button.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			sendButton.setText("获取验证码");
			sendButton.setEnabled(true);
			break;
		default:
			// Errors from other requests, including code confirmation, fall back to the base class
			// handling.
			super.onNetError(param, errorCode);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit goes through refreshButtons, so the sure button tracks whether the trimmed
		// field is empty.
		refreshButtons();
	}
}
