/*
 * Login form shown inside UCLoginActivity. It reads the host's phone, rules, activity tip, login
 * type and JSON parameters through loginActivity, keeps the login button enabled only while both
 * trimmed fields have text, and sends a blocking, cancelable UC_LOGIN request on click. The reply
 * is routed by status code. Code 0 saves the user and returns RESULT_OK with the user info JSON,
 * 412 and 413 each open a follow-up fragment carrying the whole UserResult, and any other code
 * shows the server's description. The find-password and register links push their fragments with
 * addFragment.
 */
package com.solronex.uc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCLoginParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

public class UCLoginFragment extends BaseLoginFragment implements
        TextWatcher {
    @ViewInject(id = R.id.et_username)
    private EditText usernameInput;
    @ViewInject(id = R.id.et_password)
    private EditText passwordInput;
    @ViewInject(id = R.id.tv_findpwd)
    private TextView findPwdText;
    @ViewInject(id = R.id.tv_register)
    private TextView registerText;
    @ViewInject(id = R.id.btn_login)
    private Button loginButton;
    @ViewInject(id = R.id.tv_rules)
    private TextView rulesText; // 规则文案

    /**
     * The user name is checked first with an early return, so the password is read only when a
     * name exists; both are trimmed, so a field of spaces counts as empty.
     */
    private void updateLoginButton() {
        String userName = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            loginButton.setEnabled(false);
            return;
        }

        String passWord = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            loginButton.setEnabled(false);
            return;
        }

        loginButton.setEnabled(true);
    }

    /**
     * Runs alongside onTextChanged, which makes the same call, so the button tracks every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Does nothing, so when UCLoginActivity's back handling calls slideOut on this fragment, the
     * press has no visible effect.
     */
    @Override
    public final void slideOut() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (TextUtils.isEmpty(loginActivity.activityTip)) {
            setTitleText("登录");
        } else {
            // With a tip present, the title becomes a bottom-aligned row: an 18dp black prefix
            // followed by the tip in 20dp deep orange.
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.BOTTOM);
            TextView tv = new TextView(getContext());
            tv.setText("登录保存卡信息，");
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            ll.addView(tv);

            tv = new TextView(getContext());
            tv.setText(loginActivity.activityTip);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tv.setTextColor(getResources().getColor(R.color.common_color_deep_orange));
            ll.addView(tv);

            setTitleView(ll);
        }
        // The back button is hidden, so back presses go only through
        // UCLoginActivity.onBackPressed.
        backButton.setVisibility(View.INVISIBLE);

        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        findPwdText.setOnClickListener(new ActivityClickListener(this));
        registerText.setOnClickListener(new ActivityClickListener(this));
        loginButton.setOnClickListener(new ActivityClickListener(this));

        // The phone is prefilled only for a registered user with a non-empty phone; the cursor is
        // placed after the last character, e.g. index 11 for an 11-character phone.
        if (!TextUtils.isEmpty(loginActivity.phone) && loginActivity.isRegistered) {
            usernameInput.setText(loginActivity.phone);
            usernameInput.setSelection(loginActivity.phone.length());
        }

        ViewUtils.setRules(rulesText, loginActivity.rules);
        // Runs once after any prefill so the button reflects text already present in the fields.
        updateLoginButton();
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.uc_login_fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The three clickable views are told apart by identity, and super.onClick runs first for
        // every click.
        if (v == loginButton) { // 登录
            UCLoginParam param = new UCLoginParam();
            param.loginT = loginActivity.loginType;
            // Both name and password are trimmed before sending, matching the emptiness check in
            // updateLoginButton.
            param.uname = usernameInput.getText().toString().trim();
            param.pwd = passwordInput.getText().toString().trim();
            param.paramJson = loginActivity.paramJson;
            Request.startRequest(param, ServiceMap.UC_LOGIN, mHandler,
                    Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        } else if (v == findPwdText) { // 找回密码
            addFragment(new UCFindPwdFragment());
        } else if (v == registerText) { // 注册页面
            addFragment(new UCRegisterFragment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFlip();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only UC_LOGIN replies are handled; any other key passes through the switch with no
        // action.
        switch ((ServiceMap) param.key) {
            case UC_LOGIN:
                UserResult userResult = (UserResult) param.result;
                if (userResult.bstatus.code == 0) {
                    UserSession.getInstance().saveUser(userResult);
                    Bundle bundle = new Bundle();
                    // jsonData is added only when data and uinfo both exist, and here it is stored
                    // as a String.
                    if (userResult.data != null && userResult.data.uinfo != null) {
                        bundle.putString("jsonData", userResult.data.uinfo
                                .paramData);
                    }
                    qBackForResult(Activity.RESULT_OK, bundle);
                } else if (userResult.bstatus.code == 412) {
                    UCActivationFragment activationFragment = new UCActivationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UserResult", userResult);
                    activationFragment.setArguments(bundle);
                    addFragment(activationFragment);
                } else if (userResult.bstatus.code == 413) {
                    UCAddPhoneFragment addPhoneFragment = new UCAddPhoneFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UserResult", userResult);
                    addPhoneFragment.setArguments(bundle);
                    addFragment(addPhoneFragment);
                } else {
                    qShowAlertMessage(R.string.notice, userResult.bstatus.des);
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginButton();
    }
}
