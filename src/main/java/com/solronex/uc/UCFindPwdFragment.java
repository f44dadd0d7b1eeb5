/*
 * The fragment form of password recovery step one, inside the login flow. The next button is
 * enabled only while the trimmed input passes PhoneValidator, and this is rechecked after each
 * edit. Clicking sends a blocking UC_FIND_PWD request; on status 0 the phone is saved in the
 * session and UCResetPwdFragment is added, and any other status shows its message.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCFindpwdParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.SwipeBackHelper;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

public class UCFindPwdFragment extends BaseLoginFragment implements TextWatcher {
	@ViewInject(value = R.id.et_phone_num)
	private EditText phoneEdit;
	@ViewInject(value = R.id.btn_next)
	private Button nextButton;

	private void updateNextButton() {
		// Validates the trimmed text, the same value that is later sent and saved.
		nextButton.setEnabled(PhoneValidator.isPhoneNumber(phoneEdit.getText().toString().trim()));
	}

	@Override
	public final int getContentLayoutId() {
		return R.layout.uc_find_pwd_fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Rechecked here, after each edit; the other two watcher callbacks do nothing.
		updateNextButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleText("找回密码");
		phoneEdit.addTextChangedListener(this);
		nextButton.setOnClickListener(new ActivityClickListener(this));
		// Sets the button state before any typing, once the views are bound.
		updateNextButton();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == nextButton) {
			UCFindpwdParam param = new UCFindpwdParam();
			param.phone = phoneEdit.getText().toString().trim();
			// Blocks the screen while the request runs, and the user can cancel it; the reply
			// arrives in onMsgSearchComplete.
			Request.startRequest(param, ServiceMap.UC_FIND_PWD, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		}
	}

	public SwipeBackHelper flowHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, before onActivityCreated, from the inherited loginActivity.
		flowHelper = new SwipeBackHelper(loginActivity);
	}



	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
			case UC_FIND_PWD:
				UserResult result = (UserResult) param.result;
				if (result.bstatus.code == 0) {
					// Saves the field's current trimmed text, then pushes the reset fragment.
					UserSession.getInstance().savePhone(phoneEdit.getText().toString().trim());
					addFragment(new UCResetPwdFragment());
				} else {
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
