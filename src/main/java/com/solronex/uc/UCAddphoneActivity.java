/*
 * Activity form of the add-phone step. It reuses the modify-phone layout with the current-phone
 * row hidden, takes the UserResult passed in by launch, and leaves text watching and submitting to
 * AddPhoneTextWatcher and AddPhoneSubmitClickListener. When the UC_MODIFY_OR_ADD_PHONE response
 * succeeds, it stores the returned phone in that UserResult, opens the verify-code screen with it
 * and finishes.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.InputView;

/**
 * 添加手机号
 */
public class UCAddphoneActivity extends BaseFlipActivity {

    UserResult userResult;

    @ViewInject(R.id.currentphone_tv)
    private TextView currentPhoneView;

    @ViewInject(R.id.phone_inputview)
    InputView phoneInputView;

    @ViewInject(R.id.btn_finish)
    Button finishButton;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.uc_modifyphone);
        setTitleBar("添加手机号", true);

        // Injection has to happen before the lines below, which use the injected views.
        ViewInjector.inject(this);

        // 设置原来的手机号为不可见
        finishButton.setEnabled(false);
        currentPhoneView.setVisibility(View.GONE);
        userResult = (UserResult) myBundle.getSerializable("UserResult");

        phoneInputView.getEditText().addTextChangedListener(new AddPhoneTextWatcher(this));

        finishButton.setOnClickListener(new ActivityClickListener(new AddPhoneSubmitClickListener(this)));
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        if (ServiceMap.UC_MODIFY_OR_ADD_PHONE.equals(param.key)) {

            UserResult result = (UserResult) param.result;
            if (result != null) {
                if (result.bstatus.code == 0) {

                    if (result.data != null && result.data.uinfo != null) {
                        // Updates the shared object in place so the verify-code screen gets the
                        // new number; a response without data keeps the old one.
                        userResult.data.uinfo.phone = result.data.uinfo.phone;
                    }
                    UCAddphoneInputVerifycodeActivity.launch(getContext(), userResult);
                    // Finishing takes this screen off the stack, so going back from verification
                    // does not return here.
                    finish();

                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
            } else {
                qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
            }

        }
    }

    /**
     * Entry point for callers: it stores the UserResult under the same key that onCreate reads.
     */
    public static void launch(ActivityLauncher l, UserResult userResult) {
        Bundle b = new Bundle();
        b.putSerializable("UserResult", userResult);
        l.qStartActivity(UCAddphoneActivity.class, b);
    }

}
