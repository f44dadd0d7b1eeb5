/*
 * A login screen with username and password fields. The login button is enabled only while both
 * trimmed fields are non-empty, and this is rechecked on each text change. On tap, the input is
 * validated through UserSession, then a blocking UC_LOGIN request is sent with the login type and
 * an optional JSON payload from the launching bundle. The response is handled in
 * onMsgSearchComplete by status code: 0 saves the user and returns a result or closes, 412 leads
 * to phone verification and 413 to adding a phone. Password recovery is started for a result, and
 * its data is forwarded to this screen's caller.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.SettingsActivity;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelCollectionsListActivity;
import com.solronex.model.param.uc.UCLoginParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.ItemLayout;

/**
 * 登录
 */
public class UCFastLoginActivity extends BaseFlipActivity implements TextWatcher {
	@ViewInject(value = R.id.et_username)
	private EditText usernameEdit;
	@ViewInject(value = R.id.et_password)
	private EditText passwordEdit;
	@ViewInject(value = R.id.uc_login_btn)
	private Button loginButton;
	@ViewInject(value = R.id.tv_findpwd)
	private TextView findPwdText;
	@ViewInject(value = R.id.tv_register)
	private TextView registerText;
	@ViewInject(value = R.id.item_setting1)
	private ItemLayout settingItem;
	@ViewInject(value = R.id.item_message)
	private ItemLayout messageItem;

	private void updateLoginButton() {
		// Example: a username of only spaces trims to "", so the button stays disabled.
		loginButton.setEnabled(!TextUtils.isEmpty(usernameEdit.getText().toString().trim()) && !TextUtils.isEmpty(passwordEdit.getText().toString().trim()));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1, any result other than RESULT_FIRST_USER makes this screen back out
		// as well.
		if (requestCode == 1) {
			if (resultCode != Activity.RESULT_FIRST_USER) {
				onBackPressed();
			}
		} else if (resultCode == Activity.RESULT_OK && data != null) {
			// Request 0 is the find-password screen; its extras are passed on to the caller
			// unchanged.
			if (requestCode == 0) {
				qBackForResult(Activity.RESULT_OK, data.getExtras());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.equals(loginButton)) {
			String username = usernameEdit.getText().toString().trim();
			// 检查用户名和密码是否合法
			String password = passwordEdit.getText().toString().trim();
			// The username is checked first, so at most one error tip appears per tap.
			if (!UserSession.isValidUserName(username)) {
				showErrorTip(usernameEdit, R.string.username_pwd_error);
			} else if (!UserSession.isValidPassword(password)) {
				showErrorTip(passwordEdit, R.string.username_pwd_error);
			} else {
				// 发送登录请求
				UCLoginParam param = new UCLoginParam();
				// Defaults to 1; the same value is handed to the find-password screen.
				param.loginT = myBundle.getInt("fastlogintype", 1);
				param.uname = username;
				param.pwd = password;
				// Passed through from the caller only when non-empty.
				String jsonData = myBundle.getString("jsonData");
				if (!TextUtils.isEmpty(jsonData)) {
					param.paramJson = jsonData;
				}
				// Blocks the screen while the request runs, and the user can cancel it.
				Request.startRequest(param, ServiceMap.UC_LOGIN, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
			}
		} else if (v.equals(findPwdText)) {
			// 忘记密码
			Bundle findPwdBundle = new Bundle();
			findPwdBundle.putInt("fastlogintype", myBundle.getInt("fastlogintype", 1));
			qStartActivityForResult(UCFindPwdActivity.class,
					findPwdBundle, 0);
		} else if (v.equals(registerText)) {
			qStartActivity(RegisterActivity.class);
		} else if (v.equals(settingItem)) {
			qStartActivity(SettingsActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_login);
		setTitleBar(getString(R.string.uc_login), true);

		// Both items are hidden; the settings click handler stays attached but cannot be reached
		// while the item is hidden.
		settingItem.setVisibility(View.GONE);
		settingItem.setOnClickListener(new ActivityClickListener(this));

		updateLoginButton();
		loginButton.setOnClickListener(new ActivityClickListener(this));
		usernameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		openSoftinput(usernameEdit);

		findPwdText.setOnClickListener(new ActivityClickListener(this));
		registerText.setOnClickListener(new ActivityClickListener(this));

		// A prefilled phone number fills the username field and moves focus to the password.
		if (!TextUtils.isEmpty(myBundle.getString("phoneNum"))) {
			usernameEdit.setText(myBundle.getString("phoneNum"));
			passwordEdit.requestFocus();
		}

		messageItem.setVisibility(View.GONE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.UC_LOGIN) {
			UserResult result = (UserResult) param.result;
			if (result.bstatus.code == 0) {
				UserSession.getInstance().saveUser(result);
				Bundle data = new Bundle();
				// On success the user's paramData is returned under the same "jsonData" key the
				// caller may have supplied.
				data.putString("jsonData", result.data.getUser().paramData);
				// isForResult takes precedence; otherwise the collections list opens only when
				// fastlogin_not_result_to_where is 1 (default -1).
				if (myBundle.getBoolean("isForResult")) {
					// 需要返回结果的登录
					qBackForResult(Activity.RESULT_OK, data);
				} else if (myBundle.getInt("fastlogin_not_result_to_where", -1) == 1) {
					this.finish();
					qStartActivity(HotelCollectionsListActivity.class);
				} else {
					this.finish();
				}
			} else if (result.bstatus.code == 412) {
				// Code 412: with no user data, a generic service error is shown; with a user but
				// no phone, an alert is shown; with a phone, the user is saved and verification
				// opens with the full result.
				if (result.data != null && result.data.getUser() != null) {
					if (TextUtils.isEmpty(result.data.getUser().phone)) {
						qShowAlertMessage(R.string.notice, "请您先到www.travel-site.example激活账号");
					} else {
						UserSession.getInstance().saveUser(result);
						// 需要校验手机号
						Bundle bundle = new Bundle();
						bundle.putSerializable("UserResult", result);
						qStartActivity(UCVerifyActivity.class,
								bundle);
					}
				} else {
					qShowAlertMessage(R.string.notice, R.string.net_service_error);
				}
			} else if (result.bstatus.code == 413) {
				// Code 413 hands the whole result to the add-phone screen.
				UCAddphoneActivity.launch(getContext(), result);
			} else {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// A non-zero login state means login is already done, so the new intent's extras are
		// returned instead of being processed.
		if (UserSession.getInstance().getLoginState() != 0) {
			// 已登录
			qBackForResult(Activity.RESULT_OK, intent.getExtras());
		} else {
			// 没有登录
			super.onNewIntent(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text changes in either field re-evaluate the button, since both fields share this
		// watcher.
		updateLoginButton();
	}

}
