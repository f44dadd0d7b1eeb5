/*
 * Completes quick registration by logging in, either with a code the user types or with a code
 * carried in the data string of an incoming intent. Both paths end in onMsgSearchComplete, which
 * stores the user and branches on the returned loginT. A value of 1 goes to the user center, 0
 * shows the server message, and any other value hands paramData back as "jsonData".
 * autoLoginPending marks a login started from an intent link, so that its success shows a
 * confirmation dialog first.
 */
package com.solronex.uc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCFastloginParam;
import com.solronex.model.response.uc.UserInfo;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.session.UserSession;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class RegisterVerifyActivity extends BaseFlipActivity {
	@ViewInject(value = R.id.verify_inputview)
	EditText codeInput;
	@ViewInject(value = R.id.btn_finish)
	Button finishButton;
	@ViewInject(value = R.id.uc_sendagain_btn)
	Button resendButton;
	@ViewInject(value = R.id.txPhoneNoInfo)
	private TextView phoneInfoText;

	private final Handler handler = new VerifyHandler(this);
	private boolean autoLoginPending = false;

	/**
	 * Finishes this screen before starting the user-center intent; a malformed URI is logged and
	 * nothing is started.
	 */
	final void goToUserCenter() {
		finish();
		try {
			Intent intent = Intent
					.parseUri(
							"qunaraphonelife://home?module=usercenter",
							0);
			intent.putExtra("noQuitConfirm", false);
			startActivity(intent);
		} catch (URISyntaxException e) {
			e.getMessage();
			DebugLog.logError();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_registerverify);
		setTitleBar("快速注册", true);
		// The injected views are used right after this call, so it has to stay ahead of them.
		ViewInjector.inject(this);
		resendButton.setEnabled(false);
		finishButton.setEnabled(false);
		// Message 1006 is sent here and again after each successful resend.
		handler.sendEmptyMessage(1006);
		if (myBundle != null) {
			// Restores a code saved under "password" by onSaveInstanceState and enables finish by
			// hand, since the text watcher is attached only afterwards.
			String password = myBundle.getString("password");
			if (password != null && !"".equals(password)) {
				codeInput.setText(password);
				finishButton.setEnabled(true);
			}
		}
		phoneInfoText.setText(String.format(
				getString(R.string.uc_fast_register_success_phoneinfo),
				UserSession.getInstance().getPhone()));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		finishButton.setOnClickListener(new ActivityClickListener(
				new FinishClickAction(this)));
		resendButton.setOnClickListener(new ActivityClickListener(
				new ResendClickAction(this)));
		// Cleared before the launch intent is handled, so only a fast login started from this
		// intent's data sets it.
		autoLoginPending = false;
		Intent intent = getIntent();
		if (intent != null) {
			// Routing the launch intent through onNewIntent lets a link that starts this activity
			// trigger the fast login just like one arriving later.
			onNewIntent(intent);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		case UC_LOGIN:
		case UC_FAST_LOGIN:
			UserResult result = (UserResult) param.result;
			if (result.bstatus.code == 0) {
				if (result.data != null && result.data.getUser() != null) {
					UserInfo user = result.data.getUser();
					UserSession.getInstance();
					UserSession.saveUser(result);

					if (user.loginT == 1) {
						// When the login came from a link, a dialog is shown and its actions
						// decide what happens next; a typed-code login goes straight to the user
						// center.
						if (autoLoginPending) {
							AlertDialogBuilder builder = new AlertDialogBuilder(
									this);
							builder.setTitle(this.getString(R.string.notice));
							builder.setMessage("您已登录成功！");
							builder.setPositiveButton(this.getString(R.string.sure),
									new LoginOkAction(this));
							builder.setDismissListener(new LoginDismissAction(this));
							builder.create().show();
						} else {
							goToUserCenter();
						}
					} else if (user.loginT == 0) {
						qShowAlertMessage(R.string.notice, result.bstatus.des);
					} else {
						// The bundle goes to the caller when "uc_bind_card" is set, otherwise back
						// to UCFastLoginActivity.
						Bundle bundleData = new Bundle();
						bundleData.putString("jsonData", user.paramData);
						if (myBundle
								.getBoolean("uc_bind_card")) {
							this.qBackForResult(RESULT_OK,
									bundleData);
						} else {
							this.qBackToActivity(
									UCFastLoginActivity.class,
									bundleData);
						}
					}
				} else {
					qShowAlertMessage(R.string.notice, result.bstatus.des);
				}
			} else if (result.bstatus.code == 600
					|| result.bstatus.code == 415
					|| result.bstatus.code == 501) {
				// Codes 600, 415 and 501 clear the stored user, show a toast and leave for the
				// user center; other failure codes get a one-button dialog.
				UserSession.getInstance();
				UserSession.clearUser();
				showToast(getString(R.string.login_lose_efficacy));
				goToUserCenter();
			} else {
				QDlgFragBuilder.createSingleButtonDialog(getContext(),
						getString(R.string.notice), result.bstatus.des,
						getString(R.string.sure), new LoginErrorOkAction(this))
						.show();
			}
			break;
		case UC_RESEND_PWD:
			result = (UserResult) param.result;
			if (result.bstatus.code == 0) {
				showToast("密码已发送");
				handler.sendEmptyMessage(1006);
			} else if (result.bstatus.code == 415
					|| result.bstatus.code == 417
					|| result.bstatus.code == 418
					|| result.bstatus.code == 419) {
				// These four codes close the screen after a toast instead of leaving the user on
				// it with an alert.
				showToast(result.bstatus.des);
				finish();
			} else {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Reset on every new intent so a flag from an earlier link cannot trigger the success
		// dialog.
		autoLoginPending = false;
		String dataString = intent.getDataString();
		if (dataString == null || dataString.trim().equals("")) {
			super.onNewIntent(intent);
		} else {
			// A link is refused while a user is already logged in, and no request is sent.
			if (UserSession.getInstance().isLogin()) {
				AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
				builder.setTitle(R.string.notice);
				builder.setMessage("无法登录\n您的客户端已有用户登录！");
				builder.setButton(R.string.sure, new ConflictOkAction(this));
				builder.create().show();
			} else {
				// Takes everything after the first "?", or the whole string if there is none.
				// Pairs split on "&" and then "=", keeping only the first piece after the key, so
				// "k=a=b" stores "a". Pairs without "=" are dropped, and a repeated key keeps its
				// last value.
				String match = dataString.substring(dataString.indexOf("?") + 1);
				String regex = "&";
				String equalSign = "=";
				Map<String, String> param = new HashMap<String, String>();
				String[] keyvals = new String[] { match };
				if (match.contains(regex)) {
					keyvals = match.split(regex);
				}
				for (int i = 0; i < keyvals.length; i++) {
					if (keyvals[i].contains(equalSign)) {
						String[] keyval = keyvals[i].split(equalSign);
						String key = keyval[0];
						String value = keyval.length > 1 ? keyval[1] : "";
						param.put(key, value);
					}
				}
				// "code" carries the code and the login type, separated by the last comma
				String code = param.get("code");
				// Without a code the intent is just passed on and no login starts.
				if (code == null) {
					super.onNewIntent(intent);
					return;
				}
				// For "abc,1" the last comma is at index 3, giving code "abc" and loginT 1. With
				// no comma lastIndex is -1, so the whole text is kept as the code and also parsed
				// as loginT, and a non-number there gives loginT 0.
				int lastIndex = code.lastIndexOf(",");
				String loginTText = code.substring(lastIndex + 1);
				if (lastIndex != -1) {
					code = code.substring(0, lastIndex);
				}
				int loginT;
				try {
					loginT = Integer.parseInt(loginTText);
				} catch (NumberFormatException e) {
					loginT = 0;
					e.printStackTrace();
				}
				UCFastloginParam fastloginParam = new UCFastloginParam();
				fastloginParam.code = code;
				fastloginParam.loginT = loginT;
				fastloginParam.paramJson = UserSession.getInstance().getParamJson();
				autoLoginPending = true;
				Request.startRequest(fastloginParam, ServiceMap.UC_FAST_LOGIN,
						mHandler, Request.RequestFeature.BLOCK);
				super.onNewIntent(intent);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the trimmed code under "password" in myBundle, read back by onCreate, and saves
		// the session; a blank field saves neither.
		if (codeInput != null
				&& !"".equals(codeInput.getText().toString().trim())) {
			myBundle.putString("password", codeInput.getText().toString()
					.trim());
			UserSession.getInstance().save();
		}
	}

}
