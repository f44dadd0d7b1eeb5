/*
 * The first step of password recovery as a standalone activity: a phone input and a next button.
 * The button starts enabled only when a "phone" value arrived in the bundle; a watcher and a
 * NextStepAction bound to this activity handle typing and clicks. A successful UC_FIND_PWD reply
 * stores the typed phone in the session and opens the verification-code screen.
 */
package com.solronex.uc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.InputView;

/* 用户中心找回密码第一步 */
public class UCFindPwdActivity extends BaseFlipActivity {

	@ViewInject(value = R.id.phone_inputview)
	InputView phoneInput;

	@ViewInject(value = R.id.btn_next_step)
	Button nextButton;

	private UserResult userResult;
	/**
	 * Set only from the launching bundle; onSaveInstanceState writes it back.
	 */
	private String phone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_findpwd);
		setTitleBar("找回密码", true);

		// With no bundle, the button keeps its layout state.
		if (null != myBundle) {
			phone = myBundle.getString("phone");
			if (null != phone && !"".equals(phone)) {
				phoneInput.getEditText().setText(phone);
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}

		phoneInput.getEditText().addTextChangedListener(
				new PhoneTextWatcher(this));
		nextButton.setOnClickListener(new ActivityClickListener(
				new NextStepAction(this)));

		openSoftinput(phoneInput.getEditText());
	}



	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		if (param.key.equals(ServiceMap.UC_FIND_PWD)) {
			userResult = (UserResult) param.result;
			// A null result is shown as a network error instead of a status message.
			if (userResult != null) {
				if (userResult.bstatus.code == 0) {
					// Stores the input's current trimmed text, not the phone field.
					UserSession.getInstance().savePhone(phoneInput.getEditText().getText()
							.toString().trim());
					qStartActivity(UCFindpwdInputverifycode.class);
				} else {
					qShowAlertMessage(R.string.notice, userResult.bstatus.des);
				}
			} else {
				qShowAlertMessage(R.string.notice,
						getString(R.string.net_network_error));
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A new intent ends this step, returning its extras with RESULT_OK.
			qBackForResult(RESULT_OK, intent.getExtras());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// An empty or null phone leaves any earlier "phone" entry in myBundle untouched.
		if (null != phone && !"".equals(phone)) {
			myBundle.putString("phone", phone);
		}
	}

}
