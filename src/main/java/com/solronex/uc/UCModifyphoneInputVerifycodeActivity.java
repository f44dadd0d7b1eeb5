/*
 * Second step of a phone change: shows the number that the previous screen stored in UserSession
 * and takes the SMS code for it. The resend button, the finish button and the text watcher are
 * wired to helper classes that receive this activity. Both network responses arrive here. A
 * successful resend posts message 1006 to the handler again. A successful code check clears the
 * pending number, saves the returned user data and closes the screen.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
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

public class UCModifyphoneInputVerifycodeActivity extends BaseFlipActivity {
	@ViewInject(value = R.id.receivephone_tv)
	private TextView receivePhoneTextView;
	@ViewInject(value = R.id.verfify_inputview)
	EditText verifyCodeInput;
	@ViewInject(value = R.id.uc_verifyagain_btn)
	Button verifyAgainButton;
	@ViewInject(value = R.id.btn_finish)
	Button finishButton;

	private String verifyCode = "";

	private UserResult userResult;
	/**
	 * The handler is bound to this activity; onCreate and a successful resend both post message
	 * 1006 to it.
	 */
	private final Handler handler = new VerifyCodeHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_modifyphone_verifycode);
		setTitleBar("验证手机号", true);
		ViewInjector.inject(this);
		// Both buttons start disabled; the finish button is enabled below only when a saved code
		// is restored.
		verifyAgainButton.setEnabled(false);
		finishButton.setEnabled(false);
		receivePhoneTextView.setText(String.format(
				getString(R.string.uc_receivephone), UserSession.getInstance()
						.getModifyPhone()));
		// A code kept in myBundle under "verifycode" is put back into the field, and finish is
		// enabled when that code is non-empty.
		if (myBundle != null) {
			verifyCode = myBundle.getString("verifycode");
			if (verifyCode != null && !"".equals(verifyCode)) {
				verifyCodeInput.setText(verifyCode);
				finishButton.setEnabled(true);
			}
		}
		// 1006: 重新发送按钮倒计时
		handler.sendEmptyMessage(1006);
		verifyAgainButton.setOnClickListener(new ActivityClickListener(
				new VerifyAgainClickListener(this)));
		verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
		finishButton.setOnClickListener(new ActivityClickListener(
				new VerifyFinishClickListener(this)));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (ServiceMap.UC_MODIFY_OR_ADD_PHONE.equals(param.key)) {
			// The response is kept in the userResult field for both request types.
			userResult = (UserResult) param.result;
			if (userResult != null && userResult.bstatus.code == 0) {
				showToast("验证码已成功发送");
				// Posting 1006 again after each successful resend restarts the countdown the
				// existing comment describes.
				handler.sendEmptyMessage(1006);

			} else if (userResult == null) {
				// A null result is reported as a network error.
				qShowAlertMessage(getString(R.string.notice),
						getString(R.string.net_network_error));
			} else {
				qShowAlertMessage(getString(R.string.notice),
						userResult.bstatus.des);
			}
		} else if (ServiceMap.UC_MODIFY_OR_PHONE_INPUT_CODE.equals(param.key)) {
			userResult = (UserResult) param.result;
			if (userResult != null && userResult.bstatus.code == 0) {
				// The pending number is cleared before the returned user data is saved into the
				// session.
				UserSession.getInstance().setModifyPhone("");
				// 重新解析登录用户信息
				UserSession.getInstance().saveUserResult(userResult);
				finish();
			} else if (userResult == null) {
				qShowAlertMessage(getString(R.string.notice),
						getString(R.string.net_network_error));
			} else {
				qShowAlertMessage(getString(R.string.notice),
						userResult.bstatus.des);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
