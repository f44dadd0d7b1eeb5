/*
 * Second step of quick registration: it shows the phone saved in UserSession and asks for the
 * password sent to it, then logs in through UC_LOGIN using LoginState.loginT and paramJson. The
 * send button restarts a ResendCountDownTimer and requests UC_RESEND_PWD using the session's
 * loginT and phone. A network error or a failed resend cancels the timer and restores the button
 * with "重新获取". A successful login saves the result and returns RESULT_OK with uinfo.paramData
 * under "jsonData". Codes 600, 415 and 501 on either request log the session out and go back to
 * MainActivity.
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
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCLoginParam;
import com.solronex.model.param.uc.UCResendPwdParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 免注册密码确定 页面
 */
public class UCRegisterVerifyFragment extends BaseLoginFragment implements TextWatcher {

    @ViewInject(id = R.id.tv_phone)
    private TextView phoneText;
    @ViewInject(id = R.id.et_password)
    private EditText passwordInput;


    @ViewInject(id = R.id.btn_send)
    Button sendButton;
    @ViewInject(id = R.id.btn_sure)
    private Button sureButton;
    /**
     * At most one timer is kept: any old one is cancelled before it is replaced, and it is
     * cancelled and nulled when the view is destroyed or the resend request hits a network error.
     */
    private CountDownTimer countDownTimer;

    @Override
    public final int getContentLayoutId() {
        return R.layout.uc_register_verify_fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        updateSureButton();
    }

    /**
     * Only emptiness is checked here; a password of spaces alone trims to "" and leaves the button
     * disabled.
     */
    private void updateSureButton() {
        String pwd = passwordInput.getText().toString().trim();
        boolean isInputValid = !TextUtils.isEmpty(pwd);
        sureButton.setEnabled(isInputValid);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleText("快速注册");
        passwordInput.addTextChangedListener(this);
        //重新获取
        sendButton.setOnClickListener(new ActivityClickListener(this));
        //下一步
        sureButton.setOnClickListener(new ActivityClickListener(this));
        // Relies on the register step having saved the user result, since the phone comes from the
        // session rather than from LoginState.
        phoneText.setText(String.format(getString(R.string.uc_fast_register_success_phoneinfo), UserSession.getInstance().getPhone()));
        updateSureButton();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the countdown with the view, and nulling drops the reference so a
        // rebuilt view starts with no timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sendButton) {
            // Cancels any running countdown before creating a new one, so repeated taps never
            // leave two timers running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new ResendCountDownTimer(this);
            countDownTimer.start();
            UCResendPwdParam param = new UCResendPwdParam();
            // The resend uses loginT from the session, while the login below takes loginT from
            // LoginState; the two sources are separate.
            param.loginT = UserSession.getInstance().getLoginT();
            param.phone = UserSession.getInstance().getPhone();
            Request.startRequest(param, ServiceMap.UC_RESEND_PWD, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        } else if (v == sureButton) {
            UCLoginParam param = new UCLoginParam();
            param.loginT = LoginState.loginT;
            param.paramJson = LoginState.paramJson;
            param.uname = UserSession.getInstance().getPhone();
            // Trimmed the same way as in updateSureButton, so the text that enabled the button is
            // the text sent.
            param.pwd = passwordInput.getText().toString().trim();
            Request.startRequest(param, ServiceMap.UC_LOGIN, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        }
    }

    @Override
    public void onNetError(NetworkParam param, int error) {
        // Only the resend request gets local recovery here; every other key, including UC_LOGIN,
        // goes to the base handler.
        switch ((ServiceMap) param.key) {
            case UC_RESEND_PWD: {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                sendButton.setText("重新获取");
                sendButton.setEnabled(true);
                break;
            }
            default:
                super.onNetError(param, error);
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case UC_RESEND_PWD: {
                UserResult result = (UserResult) param.result;
                // On success the countdown keeps running and the server's des text is shown as a
                // toast.
                if (result.bstatus.code == 0) {
                    showToast(result.bstatus.des);
                } else {
                    // These three codes are treated as an expired session on both requests: log
                    // out, toast, and return to MainActivity.
                    if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) {
                        UserSession.getInstance().logout();
                        showToast(getString(R.string.login_lose_efficacy));
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        // On any other failure the countdown is stopped and the button is
                        // re-enabled at once, so the user can retry without waiting.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        sendButton.setText("重新获取");
                        sendButton.setEnabled(true);
                    }
                }
                break;
            }
            case UC_LOGIN: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    UserSession.getInstance().saveUserResult(result);
                    Bundle bundle = new Bundle();
                    // Both levels are checked because a success response may carry no data or no
                    // uinfo; in that case the bundle is returned empty.
                    if (result.data != null && result.data.uinfo != null) {
                        bundle.putString("jsonData", result.data.uinfo.paramData);
                    }
                    qBackForResult(Activity.RESULT_OK, bundle);
                } else {
                    if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) {
                        UserSession.getInstance().logout();
                        showToast(getString(R.string.login_lose_efficacy));
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        qShowAlertMessage(R.string.notice, result.bstatus.des);
                    }
                }
                break;
            }
        }
    }
}
