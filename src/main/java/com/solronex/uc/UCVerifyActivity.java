/*
 * Activates an account from the activation code the user types. The UserResult passed in the
 * starting bundle supplies the uname and uuid for UC_VERIFYCODE_AGAIN, which the resend button
 * sends while starting a VerifyCountDownTimer. The sure button checks the trimmed code with
 * UserSession.isValidVerifyCode and sends UC_VERIFY with the session's user name. On success the
 * result is saved and the user's loginT picks how the page exits. updateButtons runs on each text
 * change and, while no timer is held, keeps the resend button enabled only while the code field is
 * empty.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCGetVerifycodeAgainParam;
import com.solronex.model.param.uc.UCVerifyParam;
import com.solronex.model.response.uc.UserInfo;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.InputView;

/**
 * 用户手机激活界面
 */
public class UCVerifyActivity extends BaseFlipActivity implements TextWatcher {
    @ViewInject(id = R.id.iv_verify_code)
    InputView verifyCodeInput;
    @ViewInject(id = R.id.btn_sure)
    private Button sureButton;
    @ViewInject(id = R.id.btn_resend)
    Button resendButton;
    private CountDownTimer countDownTimer;
    /**
     * Read once in onCreate from the "UserResult" extra; the resend path dereferences its data and
     * user without a null check.
     */
    private UserResult userResult;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_verify);
        setTitleBar("激活", true);
        userResult = (UserResult) myBundle.getSerializable("UserResult");
        // Run before the watcher is attached, so the buttons match the field's starting text.
        updateButtons();
        resendButton.setText("获取激活码");
        resendButton.setOnClickListener(new ActivityClickListener(this));
        sureButton.setOnClickListener(new ActivityClickListener(this));
        verifyCodeInput.getEditText().addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it does not keep ticking after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Buttons are told apart by view id here rather than by reference, as the fragments do.
        if (v.getId() == R.id.btn_resend) {//重新获取验证码
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new VerifyCountDownTimer(this);
            countDownTimer.start();
            UCGetVerifycodeAgainParam param = new UCGetVerifycodeAgainParam();
            // Resend identifies the user from the passed-in UserResult, while verification below
            // uses the user name from UserSession.
            param.uname = userResult.data.getUser().uname;
            param.uuid = userResult.data.getUser().uuid;
            Request.startRequest(param, ServiceMap.UC_VERIFYCODE_AGAIN, mHandler);
        } else if (v.getId() == R.id.btn_sure) {
            String code = verifyCodeInput.getInputText().trim();
            // An invalid code sends nothing and puts the error tip on the input's inner EditText.
            if (UserSession.isValidVerifyCode(code)) {
                UCVerifyParam param = new UCVerifyParam();
                param.uname = UserSession.getInstance().getUserName();
                param.veryifycode = code;
                Request.startRequest(param, ServiceMap.UC_VERIFY, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
            } else {
                showErrorTip(verifyCodeInput.getEditText(), getString(R.string.uc_verifycode_error));
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int error) {
        switch ((ServiceMap) param.key) {
            case UC_VERIFYCODE_AGAIN: {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                resendButton.setText("获取激活码");
                resendButton.setEnabled(true);
                break;
            }
            default:
                super.onNetError(param, error);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case UC_VERIFYCODE_AGAIN: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    showToast(result.bstatus.des);
                } else {
                    if (result.bstatus.code == 600 || result.bstatus.code == 415 || result.bstatus.code == 501) {
                        UserSession.getInstance().logout();
                        showToast(getString(R.string.login_lose_efficacy));
                        qBackToActivity(MainActivity.class, null);
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        resendButton.setText("获取激活码");
                        resendButton.setEnabled(true);
                    }
                }
                break;
            }
            case UC_VERIFY: {
                UserResult result = (UserResult) param.result;
                if (result.bstatus.code == 0) {
                    // A success code with no data or no user is shown as an alert rather than
                    // saved.
                    if (result.data != null && result.data.getUser() != null) {
                        UserInfo userInfo = result.data.getUser();
                        UserSession.getInstance().saveUserResult(result);
                        // loginT 1 simply finishes, 11 or 12 hands loginT and paramData to
                        // UCFastLoginActivity and then finishes, and any other value saves the
                        // result but leaves this page open.
                        if (userInfo.loginT == 1) {//激活渠道
                            finish();
                        } else if (userInfo.loginT == 12 || userInfo.loginT == 11) {//快速登录
                            Bundle bundle = new Bundle();
                            bundle.putInt("loginT", userInfo.loginT);
                            bundle.putString("paramData", userInfo.paramData);
                            qBackToActivity(UCFastLoginActivity.class, bundle);
                            finish();
                        }
                    } else {
                        qShowAlertMessage(R.string.notice, result.bstatus.des);
                    }
                } else {
                    // Codes 600, 415 and 501 are treated as an expired session; other failures
                    // show the server's des text.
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

    @Override//监听改变的文本
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override//输入框改变的时候
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Button state is refreshed in onTextChanged here, whereas the fragments refresh it in
        // afterTextChanged.
        updateButtons();
    }

    @Override//监听改变后的文本
    public void afterTextChanged(Editable s) {
    }

    /**
     * An empty code disables sure and, with no timer held, enables resend; typing a code reverses
     * both, so "" enables resend and "1" disables it. While countDownTimer is non-null the resend
     * button is left alone.
     */
    private void updateButtons() {
        if (TextUtils.isEmpty(verifyCodeInput.getInputText().trim())) {
            sureButton.setEnabled(false);
            if (countDownTimer == null) {
                resendButton.setEnabled(true);
            }
        } else {
            sureButton.setEnabled(true);
            if (countDownTimer == null) {
                resendButton.setEnabled(false);
            }
        }
    }
}
