/*
 * Collects a verification code plus a new password entered twice, and keeps the finish button
 * enabled only while all three trimmed fields hold text. The activity is the TextWatcher for all
 * three inputs, and afterTextChanged recomputes the button state from scratch on every edit. The
 * finish and resend clicks are wrapped in action objects built around this activity, and their
 * replies come back through onMsgSearchComplete, which is routed by request key. A successful
 * verification saves the returned user and goes back to UCFindPwdActivity; a successful resend
 * sends message 1006 to the handler again, as onCreate does.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 设置新密码页面
 */
public class UCFindpwdInputverifycode extends BaseFlipActivity implements TextWatcher {

    /**
     * One handler instance built around this activity; onCreate and each successful resend post
     * message 1006 to it.
     */
    private final Handler handler = new FindPwdCountdownHandler(this);
    @ViewInject(id = R.id.btn_finish)
    private Button finishBtn;
    @ViewInject(id = R.id.uc_verifyagain_btn)
    Button verifyAgainBtn;
    @ViewInject(id = R.id.verfify_inputview)
    EditText verifyCodeInput;
    @ViewInject(id = R.id.newpwd_inputview)
    InputView newPwdInput;
    @ViewInject(id = R.id.surepwd_inputview)
    InputView surePwdInput;
    /**
     * Starts empty and is replaced from myBundle in onCreate; getString may give null there, which
     * onCreate checks for.
     */
    String verifyCode = "";
    /**
     * Holds the last reply cast in onMsgSearchComplete, for either request key; it is null when
     * the reply carried no result.
     */
    private UserResult userResult;

    @Override
    public void afterTextChanged(Editable s) {
        String vcode = verifyCodeInput.getText().toString().trim();
        String newPwd = newPwdInput.getEditText().getText().toString().trim();
        String surePwd = surePwdInput.getEditText().getText().toString().trim();

        // Any one empty field disables the button, e.g. a code with only the first password filled
        // leaves it off; text made only of spaces counts as empty after trimming.
        if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(surePwd)) {
            finishBtn.setEnabled(false);
        } else {
            finishBtn.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_modiftpwd_inputverifycode);
        ViewInjector.inject(this);
        setTitleBar("设置新密码", true);

        // Disabled before the bundle check, so a missing or empty saved code leaves it off.
        finishBtn.setEnabled(false);
        handler.sendEmptyMessage(1006);

        // A non-empty saved code refills the field and enables finish even while both password
        // fields are empty; the next edit in any of the three fields recomputes the state from all
        // three.
        if (myBundle != null) {
            verifyCode = myBundle.getString("verifycode");
            if ((verifyCode == null) || "".equals(verifyCode)) {
                finishBtn.setEnabled(false);
            } else {
                verifyCodeInput.setText(verifyCode);
                finishBtn.setEnabled(true);
            }
        }

        finishBtn.setOnClickListener(new ActivityClickListener(new VerifyHandler(
                this)));
        verifyAgainBtn.setOnClickListener(new ActivityClickListener(
                new ResendClickAction(this)));
        // Listeners are attached after the refill above, so that setText does not run
        // afterTextChanged.
        verifyCodeInput.addTextChangedListener(this);
        newPwdInput.getEditText().addTextChangedListener(this);
        surePwdInput.getEditText().addTextChangedListener(this);

        openSoftinput(verifyCodeInput);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        userResult = (UserResult) param.result;
        if (userResult != null) {
            // A key other than these two falls through with no action.
            if (param.key == ServiceMap.UC_FIND_PWD_INPUT_VERIFY_CODE) {
                if (userResult.bstatus.code == 0) {
                    UserSession.getInstance().saveUser(userResult);
                    UserSession.getInstance().setPassword("");
                    Bundle bundle = new Bundle();
                    // uinfo.paramData goes into the bundle under jsonData only when both data and
                    // uinfo exist; otherwise an empty bundle is passed back.
                    if (userResult.data != null && userResult.data.uinfo != null) {
                        bundle.putSerializable("jsonData", userResult.data.uinfo
                                .paramData);
                    }
                    qBackToActivity(UCFindPwdActivity.class, bundle);
                } else {
                    qShowAlertMessage(R.string.notice,
                            userResult.bstatus.des);
                }
            } else if (param.key == ServiceMap.UC_FIND_PWD) { // 重新发送验证码
                if (userResult.bstatus.code == 0) {
                    showToast("发送成功");
                    handler.sendEmptyMessage(1006);
                } else {
                    qShowAlertMessage(R.string.notice,
                            userResult.bstatus.des);
                }
            }
        } else {
            // A null result shows the generic network error string instead of a server
            // description.
            qShowAlertMessage(R.string.notice,
                    getString(R.string.net_service_error));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The session is saved first, then the trimmed code is written into myBundle under the
        // verifycode key that onCreate reads; an empty code leaves any earlier value in the bundle
        // untouched.
        UserSession.getInstance().saveSession();
        String vcode = verifyCodeInput.getText().toString().trim();
        if (vcode != null && !"".equals(vcode)) {
            myBundle.putString("verifycode", vcode);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void openSoftinput(EditText ed) {
        // Focus is set right away; the ShowSoftInputTask runs on mHandler 498 ms later.
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();

        mHandler.postDelayed(new ShowSoftInputTask(this, ed), 498);
    }

}
