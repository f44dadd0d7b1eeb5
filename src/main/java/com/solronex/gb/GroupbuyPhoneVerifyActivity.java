/*
 * Verifies a phone number by sending a code to it and then logging in or registering with the
 * phone and that code. onCreate wires both buttons and a shared text watcher, and onTextChanged
 * enables the confirm button only while the input is usable. A get-code tap validates the phone,
 * restarts the countdown timer and sends the code request; a confirm tap sends the login request.
 * Replies arrive in onMsgSearchComplete and are routed by their ServiceMap key. A successful login
 * saves the session and returns the phone to the caller.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCAutoLoginAndRegisterParam;
import com.solronex.model.param.uc.UCSendCodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

public class GroupbuyPhoneVerifyActivity extends BaseFlipActivity implements TextWatcher {
	@ViewInject(id = R.id.edPhone)
	private EditText phoneInput;
	@ViewInject(id = R.id.edVerifyCode)
	private EditText codeInput;
	@ViewInject(id = R.id.btnSure)
	private Button sureButton;

	@ViewInject(id = R.id.btnGetVerifyCode)
	Button getCodeButton;
	private CountDownTimer countDownTimer;

	/**
	 * Starts this page with an empty Bundle; the launcher later gets the result under requestCode.
	 */
	public static void startForResult(final ActivityLauncher launcher,
			final int requestCode) {
		final Bundle data = new Bundle();
		launcher.qStartActivityForResult(GroupbuyPhoneVerifyActivity.class,
				data, requestCode);
	}

	@Override
	public void afterTextChanged(final Editable arg0) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void onBackPressed() {
		hideSoftInput();
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (v == getCodeButton) {
			String phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showErrorTip(phoneInput, "手机号码不能为空");
				return;
			}
			if (!PhoneValidator.isPhoneNumber(phone)) {
				showErrorTip(phoneInput, "手机号码不正确");
				return;
			}
			// Cancelling the old timer first means only one countdown runs, so a repeated tap
			// restarts it instead of stacking two.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			// The countdown starts before the request is sent, so it is already running if the
			// request fails; onNetError cancels it in that case.
			countDownTimer = new VerifyCountDownTimer(this);
			countDownTimer.start();
			// 发送验证码
			UCSendCodeParam param = new UCSendCodeParam();
			param.sourceType = 4;
			param.mobile = phone;
			Request.startRequest(param, ServiceMap.UC_REGISTSENDCODE, mHandler);
			codeInput.requestFocus();
		} else if (v == sureButton) {
			UCAutoLoginAndRegisterParam param = new UCAutoLoginAndRegisterParam();
			param.code = codeInput.getText().toString();
			param.mobile = phoneInput.getText().toString().trim();
			Request.startRequest(param, ServiceMap.UC_AUTOLOGIN, mHandler,
					RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_phone_verify_page);
		setTitleBar("验证手机号", true);
		// Keeps the keyboard closed when the page opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getCodeButton.setOnClickListener(new ActivityClickListener(this));
		sureButton.setOnClickListener(new ActivityClickListener(this));
		// The confirm button starts disabled; only onTextChanged turns it on.
		sureButton.setEnabled(false);
		// One watcher on both fields, so an edit to either field rechecks the confirm button.
		phoneInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from running against a destroyed page.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onMsgSearchComplete(final NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Only the two request keys below are handled; any other key passes through without
		// action.
		ServiceMap serviceMap = (ServiceMap) param.key;
		switch (serviceMap) {
		case UC_REGISTSENDCODE:
			BaseResult getPhone = param.result;
			// A status code of 0 means success; any other code shows the server's description in
			// an alert.
			if (getPhone.bstatus.code == 0) {
				showToast("获取验证码成功");
			} else {
				qShowAlertMessage(R.string.notice, getPhone.bstatus.des);
			}
			break;
		case UC_AUTOLOGIN:
			UserResult result = (UserResult) param.result;
			if (result.bstatus.code == 0) {
				// The old session is cleared before the new user result is saved.
				UserSession.clear();
				UserSession.save(result);
				Bundle data = new Bundle();
				// The caller receives the verified phone, under the key "mobile", with RESULT_OK.
				data.putString("mobile", phoneInput.getText().toString().trim());
				qBackForResult(RESULT_OK, data);
			} else {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}
			break;
		}
	}

	@Override
	public void onNetError(final NetworkParam param, final int errCode) {
		super.onNetError(param, errCode);
		// Only a failed code request needs cleanup here: the timer stops and the button is
		// re-enabled so the user can ask again.
		switch ((ServiceMap) param.key) {
		case UC_REGISTSENDCODE:
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// Both fields are checked on every change, whichever field fired. For example, a valid
		// phone with code "1" enables the button, and clearing the code disables it again.
		// Emptiness is tested on the raw text, while the phone check uses the trimmed text.
		if (!TextUtils.isEmpty(phoneInput.getText().toString())
				&& !TextUtils.isEmpty(codeInput.getText().toString())
				&& PhoneValidator.isPhoneNumber(phoneInput.getText().toString().trim())) {
			sureButton.setEnabled(true);
		} else {
			sureButton.setEnabled(false);
		}
	}

}
