/*
 * Last step of password recovery: the user enters the verification code and the new password
 * twice, and a submit sends UC_FIND_PWD_INPUT_VERIFY_CODE with the find-password phone, the
 * session user name and LoginState's login data. The sure button is enabled while all three
 * trimmed fields are non-empty. Stricter checks run on click in a fixed order, and only the first
 * failure is shown. The send button restarts a ResetPwdCountDownTimer and requests UC_FIND_PWD; a
 * network error or a failed request restores the button with "获取验证码". A successful reset saves the
 * result, clears the find-password phone and returns RESULT_OK with paramData under "jsonData".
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
import com.solronex.model.param.uc.UCFindpwdInputVerifyCodeParam;
import com.solronex.model.param.uc.UCFindpwdParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 重置密码 页面
 */
public class UCResetPwdFragment extends BaseLoginFragment implements TextWatcher {

    @ViewInject(id = R.id.et_verify_code)
    EditText verifyCodeInput;
    @ViewInject(id = R.id.btn_send)
    Button sendButton;

    @ViewInject(id = R.id.et_new_pwd)
    private EditText newPwdInput;
    @ViewInject(id = R.id.et_sure_pwd)
    private EditText surePwdInput;
    @ViewInject(id = R.id.btn_sure)
    private Button sureButton;
    /**
     * A single countdown is tracked so that a repeated tap, a destroyed view or a failed request
     * can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public final int getContentLayoutId() {
        return R.layout.uc_reset_pwd_fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        updateSubmitButton();
    }

    /**
     * All three fields must be non-empty after trimming; for example code "1234", password "abc"
     * and confirmation "" leaves the button disabled.
     */
    private void updateSubmitButton() {
        String code = verifyCodeInput.getText().toString().trim();
        String pwd = newPwdInput.getText().toString().trim();
        String confirm = surePwdInput.getText().toString().trim();
        boolean isInputValid = !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirm);
        sureButton.setEnabled(isInputValid);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleText("设置新密码");
        // The three fields share this one watcher, so editing any of them re-evaluates the button
        // against all three.
        verifyCodeInput.addTextChangedListener(this);
        newPwdInput.addTextChangedListener(this);
        surePwdInput.addTextChangedListener(this);
        //重新获取
        sendButton.setOnClickListener(new ActivityClickListener(this));
        //确定
        sureButton.setOnClickListener(new ActivityClickListener(this));
        updateSubmitButton();
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sendButton) {//重新获取验证码
            // Cancels the old countdown before starting a new one, so two timers never run against
            // the same button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new ResetPwdCountDownTimer(this);
            countDownTimer.start();
            UCFindpwdParam param = new UCFindpwdParam();
            param.phone = UserSession.getInstance().getFindPwdPhone();
            // The code request is sent without the BLOCK and CANCELABLE features that the submit
            // request below passes.
            Request.startRequest(param, ServiceMap.UC_FIND_PWD, mHandler);
        } else if (v == sureButton) {//提交
            String code = verifyCodeInput.getText().toString().trim();
            String pwd = newPwdInput.getText().toString().trim();
            String confirm = surePwdInput.getText().toString().trim();
            // The order of checks is code, new password, confirmation, then equality, and each
            // failure puts its tip on the field at fault; for example "abc123" and "abc124" both
            // pass the password check, so the mismatch tip appears on the confirmation field.
            if (!UserSession.isValidVerifyCode(code)) {
                showErrorTip(verifyCodeInput, getString(R.string.uc_verifycode_error));
            } else if (!UserSession.isValidPassword(pwd)) {
                showErrorTip(newPwdInput, getString(R.string.uc_pwd_error));
            } else if (!UserSession.isValidPassword(confirm)) {
                showErrorTip(surePwdInput, getString(R.string.uc_pwd_error));
            } else if (!pwd.equals(confirm)) {
                showErrorTip(surePwdInput, getString(R.string.uc_pwd_notequal));
            } else {
                UCFindpwdInputVerifyCodeParam param = new UCFindpwdInputVerifyCodeParam();
                param.checkcode = code;
                param.pwd = pwd;
                // The phone comes from the find-password value kept in the session, not from any
                // field on this page.
                param.phone = UserSession.getInstance().getFindPwdPhone();
                param.uname = UserSession.getInstance().getUserName();
                param.loginT = LoginState.loginT;
                param.paramJson = LoginState.paramJson;
                Request.startRequest(param, ServiceMap.UC_FIND_PWD_INPUT_VERIFY_CODE, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int error) {
        switch ((ServiceMap) param.key) {
            // A network failure on the code request drops the countdown and restores the button so
            // the user can ask again.
            case UC_FIND_PWD: {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                sendButton.setText("获取验证码");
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
            case UC_FIND_PWD: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    showToast(result.bstatus.des);
                } else {
                    // The same three codes used elsewhere for an expired session log out and
                    // return to MainActivity.
                    if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) {
                        UserSession.getInstance().logout();
                        showToast(getString(R.string.login_lose_efficacy));
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        // On any other failure the countdown is cancelled and the button is reset
                        // at once, so the user need not wait for it to run out.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        sendButton.setText("获取验证码");
                        sendButton.setEnabled(true);
                    }
                }
                break;
            }
            case UC_FIND_PWD_INPUT_VERIFY_CODE: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    UserSession.getInstance().saveUserResult(result);
                    // The stored find-password phone is cleared only after a successful reset, so
                    // a failed attempt can be retried with the same phone.
                    UserSession.getInstance().setFindPwdPhone("");
                    Bundle bundle = new Bundle();
                    if (result.data != null && result.data.uinfo != null) {
                        // Uses the same "jsonData" key that UCRegisterVerifyFragment returns, here
                        // written with putSerializable instead of putString.
                        bundle.putSerializable("jsonData", result.data.uinfo.paramData);
                    }
                    qBackForResult(Activity.RESULT_OK, bundle);
                } else {
                    // Unlike the code request, a failed submit has no expired-session branch;
                    // every nonzero code just shows the server text.
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
        }
    }
}
