/*
 * Reads the trimmed user name and password from the user-center login form, hides the keyboard and
 * sends a login request. The reply goes to the fragment's handler.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.uc.UCLoginParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 个人中心页的登录按钮：用输入的用户名和密码登录 */
class LoginClickListener implements View.OnClickListener {
	private final UCMainFragment fragment;

	LoginClickListener(UCMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UCLoginParam param = new UCLoginParam();
		param.uname = fragment.usernameEdit.getText().toString().trim();
		param.pwd = fragment.passwordEdit.getText().toString().trim();
		// The keyboard is hidden before the blocking request starts.
		fragment.getContext().hideSoftInput();
		Request.startRequest(param, ServiceMap.UC_LOGIN, fragment.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
