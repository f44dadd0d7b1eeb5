/*
 * Confirms a phone number by SMS code before car orders are looked up for it. onCreate fills in
 * the phone passed as the "phoneNumber" extra and sends a code right away. sendVerifyCode requests
 * CAR_SENDORDERCODE and starts a one-second Timer driving CountdownTask from 60 seconds. If the
 * send fails, countdownSeconds is reset and message 0 is posted to uiHandler. The next button
 * sends phone and code as CAR_CHECKORDERCODE, and on success stores the returned phone sign and
 * the phone in preferences before returning RESULT_OK. afterTextChanged keeps both buttons'
 * enabled state in step with the two fields and the countdown.
 */
package com.solronex.car;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderListParam;
import com.solronex.model.param.car.CarSendvcodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.car.CarOrderCheckVerifyCodeResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;

import java.util.Timer;

/**
 * 接送机手机号码校验页面
 */
public class CarPhoneVerificationActivity extends BaseActivity implements TextWatcher
{
    @ViewInject(id = R.id.btn_next_step)
    private Button nextButton;
    @ViewInject(id = android.R.id.button1)
    Button sendCodeButton;
    // 倒计时剩余秒数
    static int countdownSeconds = 0;
    Timer countdownTimer;
    @ViewInject(id = R.id.et_phone)
    EditText phoneEdit;
    @ViewInject(id = R.id.et_verify_code)
    private EditText codeEdit;
    /**
     * Keeps a second send request and timer from starting while one attempt is already under way.
     */
    boolean counting = false;
    Handler uiHandler = new VerifyHandler(this);

    private void sendVerifyCode()
    {
        String phoneNumer = phoneEdit.getText().toString().trim();
        if (PhoneValidator.isMobileNumber(phoneNumer))
        {
            // Disables the send button before the request so repeated taps cannot queue more
            // codes.
            sendCodeButton.setEnabled(false);
            if (!counting)
            {
                CarSendvcodeParam param = new CarSendvcodeParam();
                param.userPhone = phoneNumer;
                try
                {
                    Request.startRequest(param, ServiceMap.CAR_SENDORDERCODE, mHandler);
                    // The countdown starts only after startRequest returns without throwing, and
                    // then ticks every 1000 ms with no initial delay.
                    countdownSeconds = 60;
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new CountdownTask(this), 0, 1000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Set whether or not the request above threw.
                counting = true;
            }
        }
        else
        {
            showErrorTip(phoneEdit, "请输入正确的手机号码");
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // enable checks the trimmed phone text, but the length test below counts the raw text, so
        // spaces count toward the 11 characters.
        boolean enable = !TextUtils.isEmpty(phoneEdit.getText().toString().trim());
        // If the phone is empty, the code is empty or the phone is not 11 characters long, the
        // next button is off and send follows only whether a phone is present. For example, an
        // 11-digit phone with no code leaves send on and next off.
        if (!enable || TextUtils.isEmpty(codeEdit.getText().toString().trim()) || phoneEdit.length() != 11)
        {
            sendCodeButton.setEnabled(enable);
            nextButton.setEnabled(false);
        }
        else
        {
            // When both fields are ready, send is re-enabled only after the countdown has reached
            // 0, so typing cannot cut a running countdown short.
            if (countdownSeconds <= 0)
            {
                sendCodeButton.setEnabled(true);
            }
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onClick(View view)
    {
        // super.onClick runs first so the base activity still handles its own views. Then the two
        // buttons here are dispatched by identity.
        super.onClick(view);
        if (nextButton.equals(view))
        {
            String phone = phoneEdit.getText().toString().trim();
            if (!PhoneValidator.isMobileNumber(phone))
            {
                showErrorTip(phoneEdit, "请输入正确的手机号码");
            }
            else
            {
                CarOrderListParam param = new CarOrderListParam();
                param.userPhone = phone;
                param.verifyCode = codeEdit.getText().toString().trim();
                // The phone is kept in the request param because the success branch reads
                // userPhone back from param.param rather than from the field.
                Request.startRequest(param, ServiceMap.CAR_CHECKORDERCODE, mHandler, RequestFeature.BLOCK);
            }
        }
        else if (sendCodeButton.equals(view))
        {
            sendVerifyCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_verification);
        setTitleBar("验证手机号码", true);

        // The buttons are wired through ActivityClickListener so their taps arrive in onClick
        // above.
        sendCodeButton.setOnClickListener(new ActivityClickListener(this));
        nextButton.setOnClickListener(new ActivityClickListener(this));
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

        final String phoneNumber = getIntent().getStringExtra("phoneNumber");
        phoneEdit.setText(phoneNumber);
        // Focus goes to the code field because a code is sent immediately below.
        openSoftinput(codeEdit);
        // An invalid or absent prefilled phone shows the error tip instead of sending.
        sendVerifyCode();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        super.onMsgSearchComplete(param);
        if (param != null)
        {
            switch ((ServiceMap) param.key)
            {
                case CAR_SENDORDERCODE:
                    BaseResult res = param.result;
                    // Any server message is shown first, so a failed send can show two messages
                    // when the code is non-zero.
                    if (!TextUtils.isEmpty(res.bstatus.des))
                    {
                        showToast(res.bstatus.des);
                    }
                    // A rejected send resets the countdown and posts message 0 to uiHandler, the
                    // same step taken when the request fails on the network.
                    if (res.bstatus.code != 0)
                    {
                        countdownSeconds = 0;
                        uiHandler.sendEmptyMessage(0);
                    }
                    else
                    {
                        showToast("验证码已经下发，请注意查收。");
                    }
                    break;
                case CAR_CHECKORDERCODE:
                    CarOrderCheckVerifyCodeResult result = (CarOrderCheckVerifyCodeResult) param.result;
                    if (result.bstatus.code == 0)
                    {
                        // The phone sign and phone are stored under fixed preference keys so later
                        // order screens can reuse this verification.
                        PreferenceUtils.put("carOrderBookPhoneSign", result.data.phoneSign);
                        PreferenceUtils.put("carOrderBookPhone", ((CarOrderListParam) param.param).userPhone);

                        showToast("验证手机号码成功");
                        qBackForResult(Activity.RESULT_OK, null);
                    }
                    else
                    {
                        qShowAlertMessage("提示", result.bstatus.des);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errCode)
    {
        switch ((ServiceMap) param.key)
        {
            // Only send failures need the countdown reset. Other network errors go to the base
            // class.
            case CAR_SENDORDERCODE:
                countdownSeconds = 0;
                uiHandler.sendEmptyMessage(0);
                break;
            default:
                super.onNetError(param, errCode);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
