/*
 * Handles the password-change form. This activity is the text watcher for all three fields, and it
 * enables the finish button only while every field is non-blank after trimming. On click, it
 * checks the old password, the new password, the confirmation, that the two new values match and
 * that the new value differs from the user name. It stops at the first failure and shows a tip on
 * that field. Only when every check passes does it send a blocking, cancelable request. The
 * response saves the returned user data on success, logs out on code 600 and otherwise shows the
 * server's message.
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
import com.solronex.model.param.uc.ModifyPwdParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.session.UserSession;

public class UCModifyPwdActivity extends BaseFlipActivity implements
		TextWatcher {

	@ViewInject(value = R.id.et_oldpwd)
	private EditText oldPwdEditText;
	@ViewInject(value = R.id.et_newpwd)
	private EditText newPwdEditText;
	@ViewInject(value = R.id.et_surepwd)
	private EditText surePwdEditText;
	@ViewInject(value = R.id.btn_finish)
	private Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_modifypwd);
		setTitleBar("修改密码", true);
		ViewInjector.inject(this);

		// The button stays disabled until onTextChanged sees all three fields filled.
		finishButton.setEnabled(false);
		finishButton.setOnClickListener(new ActivityClickListener(this));
		// One watcher serves all three fields, so an edit in any of them re-evaluates the whole
		// form.
		oldPwdEditText.addTextChangedListener(this);
		newPwdEditText.addTextChangedListener(this);
		surePwdEditText.addTextChangedListener(this);
		openSoftinput(oldPwdEditText);

	}

	@Override
	public void onClick(View v) {
		// Only the finish button is handled here; every click still reaches super.onClick at the
		// end.
		if (finishButton.equals(v)) {
			final String oldPwd = oldPwdEditText.getText().toString().trim();
			final String newPwd = newPwdEditText.getText().toString().trim();
			final String surePwd = surePwdEditText.getText().toString().trim();

			// Each check returns on failure, so at most one error tip appears per click, on the
			// first field that fails.
			if (!UserSession.getInstance().checkOldPwd(oldPwd)) {
				showErrorTip(oldPwdEditText, getString(R.string.uc_pwd_error));
				return;
			}
			if (!UserSession.getInstance().checkNewPwd(newPwd)) {
				showErrorTip(newPwdEditText, getString(R.string.uc_pwd_error));
				return;
			}
			// The confirmation must pass the same checkNewPwd rule as the new password before the
			// two are compared.
			if (!UserSession.getInstance().checkNewPwd(surePwd)) {
				showErrorTip(surePwdEditText, getString(R.string.uc_pwd_error));
				return;
			}
			// Both values are trimmed before comparison, so "abc " and "abc" count as equal.
			if (!newPwd.equals(surePwd)) {
				showErrorTip(surePwdEditText,
						getString(R.string.uc_pwd_notequal));
				return;
			}

			// 以用户名做密码
			if (newPwd.equals(UserSession.getInstance().getUserName())) {
				showErrorTip(newPwdEditText,
						getString(R.string.donot_use_username_for_pwd));
				return;
			}

			ModifyPwdParam modifyPwdParam = new ModifyPwdParam();
			modifyPwdParam.newPwd = newPwd;
			modifyPwdParam.oldPwd = oldPwd;
			// The uuid and user name come from the session, not from the form.
			modifyPwdParam.uuid = UserSession.getInstance().getUuid();
			modifyPwdParam.uname = UserSession.getInstance().getUserName();
			// The response comes back through mHandler into onMsgSearchComplete below.
			Request.startRequest(modifyPwdParam, ServiceMap.UC_MODIFY_PWD,
					mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		}
		super.onClick(v);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (ServiceMap.UC_MODIFY_PWD.equals(param.key)) {
			// A null result shows no message here.
			if (param.result != null) {
				UserResult result = (UserResult) param.result;
				if (result.bstatus.code == 0) {
					// On success, the returned user data replaces what the session holds before
					// the screen closes.
					UserSession.getInstance().saveUserResult(result);
					showToast("修改密码成功");
					finish();
				} else if (result.bstatus.code == 600) {// 登陆失效
					showToast(getString(R.string.login_lose_efficacy));
					// The user is logged out before the screen closes, so the session no longer
					// holds the expired login.
					UserSession.getInstance().logout();
					finish();
				} else {
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				}
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// All three fields are read, not just s, because the same callback fires for whichever
		// field changed.
		final String oldPwd = oldPwdEditText.getText().toString().trim();
		final String newPwd = newPwdEditText.getText().toString().trim();
		final String surePwd = surePwdEditText.getText().toString().trim();
		// Trimming makes a field that holds only spaces count as empty, so the button stays
		// disabled.
		if (oldPwd != null && !"".equals(oldPwd) && newPwd != null
				&& !"".equals(newPwd) && surePwd != null && !"".equals(surePwd)) {
			finishButton.setEnabled(true);
		} else {
			finishButton.setEnabled(false);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
