/*
 * Activates a newly registered account by checking a code the user types, with a button that asks
 * the server to send the code again. The UserResult passed in myBundle supplies the user name and
 * uuid for both requests. A resend starts a countdown timer first, and while that timer exists
 * updateButtons leaves the send button alone. A successful check saves the returned user in
 * UserSession and returns RESULT_OK, session-expired statuses clear the session and go back to
 * MainActivity, and a failed resend drops the timer and re-enables the send button.
 */
package com.solronex.uc;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCGetVerifycodeAgainParam;
import com.solronex.model.param.uc.UCVerifyParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 帐号激活
 */
public class UCActivationFragment extends BaseLoginFragment implements TextWatcher {

    @ViewInject(value = R.id.et_verify_code)
    EditText verifyCodeInput;
    @ViewInject(value = R.id.btn_send)
    Button sendCodeButton;

    @ViewInject(value = R.id.btn_sure)
    private Button sureButton;

    @Override
    public final int getContentLayoutId() {
        return R.layout.uc_activation_fragment;
    }

    private UserResult userResult;

    /**
     * Non-null only while a resend countdown runs; it is cleared on resend failure and in
     * onDestroyView, and while set it stops updateButtons from touching the send button.
     */
    private CountDownTimer countDownTimer;
    /**
     * Drives the two buttons from the trimmed input: empty enables send and disables confirm, any
     * text does the reverse. For example, typing "1" enables confirm and disables send, unless a
     * countdown is running, in which case send keeps whatever state the timer left.
     */
    private void updateButtons() {
        String code = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            sureButton.setEnabled(false);
            if (null == countDownTimer) {
                sendCodeButton.setEnabled(true);
            }
        } else {
            sureButton.setEnabled(true);
            if (null == countDownTimer) {
                sendCodeButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userResult = (UserResult) myBundle.getSerializable("UserResult");
        // A missing UserResult leaves no user name or uuid for either request, so the fragment
        // takes itself off the back stack.
        if (null == userResult) getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        verifyCodeInput.addTextChangedListener(this);
        sendCodeButton.setOnClickListener(new ActivityClickListener(this));
        sureButton.setOnClickListener(new ActivityClickListener(this));
        // Runs once here so the buttons match the still-empty input before any text change
        // arrives.
        updateButtons();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks against the destroyed views, and clearing the field lets a
        // recreated view start with the send button enabled again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sendCodeButton) {
            // A running countdown is cancelled before a new one replaces it, so only one timer
            // drives the send button at a time.
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            countDownTimer = new ActivationCountDownTimer(this);
            countDownTimer.start();

            UCGetVerifycodeAgainParam param = new UCGetVerifycodeAgainParam();
            param.uname = userResult.data.getUser().uname;
            param.uuid = userResult.data.getUser().uuid;
            Request.startRequest(param, ServiceMap.UC_VERIFYCODE_AGAIN, mHandler);

        } else if (v == sureButton) {
            String code = verifyCodeInput.getText().toString().trim();
            // Codes failing the local check never reach the server; the error tip is shown on the
            // input instead.
            if (UserSession.isVerifyCodeValid(code)) {
                UCVerifyParam param = new UCVerifyParam();
                UserSession.refresh();
                param.uname = userResult.data.getUser().uname;
                param.veryifycode = code;

                // Both values are read from LoginState's static fields, so they must already be
                // set when this fragment is used.
                param.loginT = LoginState.loginT;
                param.paramJson = LoginState.paramJson;

                Request.startRequest(param, ServiceMap.UC_VERIFY, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
            } else {
                showErrorTip(verifyCodeInput, getString(R.string.uc_verifycode_error));
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtons();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case UC_VERIFY: {
                UserResult login = (UserResult) param.result;
                if (login.bstatus.code == 0) { /* 校验验证码成功 */
                    UserSession.refresh();
                    UserSession.saveUser(login);

                    Bundle bundle = new Bundle();
                    // paramData is forwarded only when both data and uinfo are present; otherwise
                    // the caller gets RESULT_OK with an empty bundle.
                    if(login.data != null && login.data.uinfo != null){
                        bundle.putString("jsonData", login.data.uinfo.paramData);
                    }
                    qBackForResult(Activity.RESULT_OK, bundle);

                } else if (login.bstatus.code == 600 || login.bstatus.code == 415 || login.bstatus.code == 501) { //登录己失效

                    UserSession.refresh();
                    UserSession.clear();
                    showToast(getString(R.string.login_lose_efficacy));
                    qBackToActivity(MainActivity.class, null);

                } else {
                    // Any other status keeps the user on this page with the server's description
                    // in an alert.
                    qShowAlertMessage(R.string.notice, login.bstatus.des);
                }
                break;
            }
            case UC_VERIFYCODE_AGAIN: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    showToast(result.bstatus.des);
                } else if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) { //登录己失效
                    UserSession.refresh();
                    UserSession.clear();
                    showToast(getString(R.string.login_lose_efficacy));
                    qBackToActivity(MainActivity.class, null);
                } else {
                    // Any other status is treated as a failed resend: the countdown stops at once
                    // and the send button gets its label back and is enabled without waiting for
                    // the timer.
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    sendCodeButton.setText("获取激活码");
                    sendCodeButton.setEnabled(true);
                }
                break;
            }

        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode) {
        // Only resend failures are handled here, with the same reset as a failed resend status;
        // every other key, including the verify request, goes to the base class.
        switch ((ServiceMap) param.key) {
            case UC_VERIFYCODE_AGAIN:
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                sendCodeButton.setText("获取激活码");
                sendCodeButton.setEnabled(true);
                break;
            default:
                super.onNetError(param, errCode);
                break;
        }
    }
}
