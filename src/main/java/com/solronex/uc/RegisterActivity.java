/*
 * Collects a phone number for quick registration, checks it locally and sends it to the register
 * service; on success it stores the returned user and opens RegisterVerifyActivity. The field is
 * prefilled from a saved "phone" value or, failing that, from the SIM line number. In bind-card
 * mode it prefills "phoneNum" and shows a login link. It also starts the verify screen for result
 * under request code 17, so that reply can be passed back to this screen's caller.
 */
package com.solronex.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.RegisterParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.InputView;

public class RegisterActivity extends BaseFlipActivity {
	@ViewInject(value = R.id.phone_inputview)
	private InputView phoneInput;
	@ViewInject(value = R.id.btn_next_step)
	Button nextButton;
	@ViewInject(value = R.id.tv_login)
	private TextView loginLink;

	/**
	 * Returns an empty string instead of throwing: a null line number makes trim throw, and the
	 * catch turns that, like a refused permission, into "". For example "+8613800000000" has 14
	 * characters and keeps "13800000000".
	 */
	private String getSimPhoneNumber() {
		String phoneNum;
		try {
			TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			phoneNum = mgr.getLine1Number().trim();
			// 只保留末尾11位
			if (phoneNum.length() > 11) {
				phoneNum = phoneNum.substring(phoneNum.length()
						- 11);
			}
		} catch (Exception e) {
			phoneNum = "";
		}
		return phoneNum;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			// 17 is the request code used when starting RegisterVerifyActivity in bind-card mode;
			// its extras are forwarded unchanged to this screen's caller.
			case 17:
				this.qBackForResult(RESULT_OK, data.getExtras());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != null) {
			if (v.equals(nextButton)) {
				String phone = phoneInput.getEditText().getText().toString()
						.trim();
				// An empty number or one failing PhoneValidator shows an inline error on the field
				// and sends no request.
				if (TextUtils.isEmpty(phone)) {
					showErrorTip(
							phoneInput.getEditText(),
							getString(R.string.can_not_be_empty,
									getString(R.string.phone_num)));
				} else if (!PhoneValidator.isPhoneNumber(phone)) {
					showErrorTip(phoneInput.getEditText(),
							getString(R.string.uc_phone_error));
				} else {
					RegisterParam param = new RegisterParam();
					param.phone = phone;
					Request.startRequest(param, ServiceMap.UC_REGISTER,
							mHandler, Request.RequestFeature.BLOCK,
							Request.RequestFeature.CANCELABLE);
				}
			} else if (v.equals(loginLink)) {
				// Tells the caller the user chose to log in instead of registering.
				Bundle bundle = new Bundle();
				bundle.putBoolean("uc_bind_card_login", true);
				qBackForResult(RESULT_OK, bundle);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_register);
		setTitleBar("快速注册", true);
		// The prefill below sets the text before RegisterPhoneTextWatcher is attached, so the
		// button state is set by hand here rather than by the watcher.
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(new ActivityClickListener(this));
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		if (myBundle != null) {
			String phone = myBundle.getString("phone");
			if (phone != null && !"".equals(phone)) {
				phoneInput.getEditText().setText(phone);
				nextButton.setEnabled(true);
			} else if (!"".equals(getSimPhoneNumber())) {
				phoneInput.getEditText().setText(getSimPhoneNumber());
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}
		phoneInput.getEditText().addTextChangedListener(
				new RegisterPhoneTextWatcher(this));
		openSoftinput(phoneInput.getEditText());
		// In bind-card mode the "phoneNum" value overwrites any prefill chosen above.
		if (myBundle.getBoolean("uc_bind_card")) {
			phoneInput.getEditText().setText(
					myBundle.getString("phoneNum"));
			loginLink.setVisibility(View.VISIBLE);
			loginLink.setOnClickListener(new ActivityClickListener(this));
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.UC_REGISTER) {
			UserResult result = (UserResult) param.result;
			// Only code 0 stores the user and moves on; any other code shows bstatus.des in an
			// alert and stays on this screen.
			if (result.bstatus.code == 0) {
				UserSession.getInstance();
				UserSession.saveUser(result);
				if (myBundle.getBoolean("uc_bind_card")) {
					// myBundle, with its bind-card flags, is passed along, and the reply comes
					// back through onActivityResult under code 17.
					this.qStartActivityForResult(RegisterVerifyActivity.class,
							myBundle, 17);
				} else {
					this.qStartActivity(RegisterVerifyActivity.class);
				}
			} else {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the trimmed number under "phone" in myBundle, which onCreate reads to refill the
		// field, and saves the session; an empty field leaves both untouched.
		if (phoneInput != null
				&& phoneInput.getEditText().getText().toString() != null
				&& !"".equals(phoneInput.getEditText().getText().toString())) {
			String phone = phoneInput.getEditText().getText().toString().trim();
			myBundle.putString("phone", phone);
			UserSession.getInstance().save();
		}
	}
}
