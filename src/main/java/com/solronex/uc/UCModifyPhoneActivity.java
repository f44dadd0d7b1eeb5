/*
 * Collects a new phone number and sends it to the server for a verification code. Enabling the
 * submit button and sending the request are left to ModifyPhoneTextWatcher and
 * PhoneSubmitClickListener, both of which receive this activity. When the server answers with code
 * 0, the trimmed number is stored in UserSession, the verification-code screen is opened and this
 * activity closes.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.session.UserSession;
import com.solronex.view.InputView;

public class UCModifyPhoneActivity extends BaseFlipActivity {

	@ViewInject(value = R.id.phone_inputview)
	InputView phoneInput;
	@ViewInject(value = R.id.currentphone_tv)
	private TextView currentPhoneTextView;
	@ViewInject(value = R.id.btn_finish)
	Button finishButton;

	String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_modifyphone);
		setTitleBar("修改手机号", true);
		ViewInjector.inject(this);
		currentPhoneTextView.setText("当前手机号:" + UserSession.getInstance().getPhone());
		// Nothing in this class enables the button again; that is left to the text watcher
		// attached below.
		finishButton.setEnabled(false);
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.getEditText().addTextChangedListener(
				new ModifyPhoneTextWatcher(this));
		finishButton.setOnClickListener(new ActivityClickListener(
				new PhoneSubmitClickListener(this)));
		openSoftinput(phoneInput.getEditText());
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (ServiceMap.UC_MODIFY_OR_ADD_PHONE.equals(param.key)) {
			UserResult result = (UserResult) param.result;
			if (result != null) {
				// Only code 0 counts as success; any other code shows the server's description in
				// an alert.
				if (result.bstatus.code == 0) {
					// The number is read from the input field again when the response arrives,
					// trimmed. UCModifyphoneInputVerifycodeActivity later reads it back through
					// getModifyPhone.
					UserSession
							.getInstance()
							.setModifyPhone(phoneInput.getEditText().getText().toString()
									.trim());
					qStartActivity(UCModifyphoneInputVerifycodeActivity.class);
					// Finishing here means that pressing back from the verification screen does
					// not return to this form.
					finish();
				} else {
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				}
			} else {
				// A null result is reported as a network error rather than as a server message.
				qShowAlertMessage(R.string.notice,
						getString(R.string.net_network_error));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-null, non-empty value is written under the "phone" key.
		if (phone != null && !"".equals(phone)) {
			myBundle.putString("phone", phone);
		}

	}

}
