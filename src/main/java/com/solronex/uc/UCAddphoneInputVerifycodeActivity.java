/*
 * Shows the add-phone step where the user types the verification code sent to the new number and
 * submits it. launch stores a UserResult under "UserResult", and onCreate reads that key back from
 * myBundle, closing the screen when it is absent. Both buttons start disabled, and a
 * CountDownHandler message starts things off. The resend listener and the input watcher are wired
 * up next. Network replies arrive in onMsgSearchComplete, which tells the resend reply from the
 * submit reply by ServiceMap key.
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
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 添加手机输入验证码和完成界面
 */
public class UCAddphoneInputVerifycodeActivity extends BaseFlipActivity {

    @ViewInject(R.id.receivephone_tv)
    private TextView receivePhoneView;
    @ViewInject(R.id.uc_verifyagain_btn)
    Button verifyAgainButton;
    @ViewInject(R.id.verfify_inputview)
    EditText verifyInputView;
    @ViewInject(R.id.btn_finish)
    Button finishButton;
    /**
     * Holds whichever reply came last, resend or submit; both branches overwrite it.
     */
    private UserResult lastResult;
    final Handler handler = new CountDownHandler(this);
    UserResult userResult;

    public static void launch(ActivityLauncher launcher, UserResult userResult) {
        Bundle extra = new Bundle();
        extra.putSerializable("UserResult", userResult);
        launcher.qStartActivity(UCAddphoneInputVerifycodeActivity.class, extra);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_modifyphone_verifycode);
        setTitleBar("添加手机号", true);
        userResult = (UserResult) myBundle.getSerializable("UserResult");
        if (null == userResult) {
            finish();
        } else {
            // Both buttons start disabled; nothing in this class enables them again, so that is
            // left to the handler and the input watcher.
            verifyAgainButton.setEnabled(false);
            finishButton.setEnabled(false);
            String receivePhoneText = String.format(getString(R.string.uc_receivephone), userResult.data.uinfo.phone);
            receivePhoneView.setText(receivePhoneText);
            // Message 1006 goes to the handler as soon as the screen opens, and again after each
            // successful resend.
            handler.sendEmptyMessage(1006);
            verifyAgainButton.setOnClickListener(new ActivityClickListener(new AddPhoneResendClickListener(this)));
            verifyInputView.addTextChangedListener(new VerifyInputWatcher(this));
            finishButton.setOnClickListener(new ActivityClickListener(new AddPhoneCodeSubmitClickListener(this)));
        }
    }

    @Override public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (ServiceMap.UC_MODIFY_OR_ADD_PHONE.equals(param.key)) {
            lastResult = (UserResult) param.result;
            // Code 0 means the code was resent. A null result shows the generic network error, and
            // any other code shows the server's description.
            if (null != lastResult && lastResult.bstatus.code == 0) {
                showToast("验证码已成功发送");
                handler.sendEmptyMessage(1006);
            } else if (null == lastResult) {
                qShowAlertMessage(getString(R.string.notice), getString(R.string.net_network_error));
            } else {
                qShowAlertMessage(getString(R.string.notice), lastResult.bstatus.des); //修改手机号失败
            }
        } else if (ServiceMap.UC_MODIFY_OR_PHONE_INPUT_CODE.equals(param.key)) {
            lastResult = (UserResult) param.result;
            if (null != lastResult && lastResult.bstatus.code == 0) {
                // A successful submit stores userResult, the object this screen was launched with,
                // not lastResult, and then closes the screen.
                UserSession.getInstance().saveUser(userResult);
                showToast(lastResult.bstatus.des); //修改手机号成功
                finish();
            } else if (null == lastResult) {
                qShowAlertMessage(getString(R.string.notice), getString(R.string.net_network_error));
            } else {
                qShowAlertMessage(getString(R.string.notice), lastResult.bstatus.des); //修改手机号失败
            }
        }
    }
}
