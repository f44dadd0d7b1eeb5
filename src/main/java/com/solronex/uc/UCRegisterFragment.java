/*
 * Collects a phone number for quick registration and sends it as a UC_REGISTER request; on success
 * it stores the user result in UserSession and pushes UCRegisterVerifyFragment. The next button is
 * enabled only while the trimmed input passes PhoneValidator, and it is re-checked after every
 * edit. Static LoginState fields shape the page: cardName picks the title, rules fills the rules
 * text, and phone plus skipPhonePrefill decide whether the number is prefilled. When a number is
 * prefilled, onCreate disables flipping, onActivityCreated shows the login link and hides the back
 * button, and tapping the link clears LoginState.phone and opens UCLoginFragment.
 */
package com.solronex.uc;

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
import com.solronex.model.param.uc.RegisterParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 免注册向导 页面
 */
public class UCRegisterFragment extends BaseLoginFragment implements TextWatcher {
    /**
     * Views are bound from the layout returned by getContentLayoutId; phoneInput's trimmed text is
     * both what gets validated and what gets sent.
     */
    @ViewInject(id = R.id.et_phone_num)
    private EditText phoneInput;
    @ViewInject(id = R.id.btn_next)
    private Button nextButton;
    @ViewInject(id = R.id.tv_login)
    private TextView loginLink;
    @ViewInject(id = R.id.tv_rules)
    private TextView rulesText;

    @Override
    public final int getContentLayoutId() {
        return R.layout.uc_register_fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    /**
     * Only this callback does work, so the button state follows the final text after each edit.
     */
    @Override
    public void afterTextChanged(final Editable s) {
        updateNextButton();
    }

    /**
     * Trimming here and again in onClick keeps the text that enabled the button the same as the
     * text sent, so " 138..." with a leading space is judged and sent without it.
     */
    private void updateNextButton() {
        String phone = phoneInput.getText().toString().trim();
        boolean isInputValid = PhoneValidator.isValidPhone(phone);
        nextButton.setEnabled(isInputValid);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no card name the title is plain text; otherwise a bottom-aligned row puts a black
        // 18dip prefix beside the card name in deep orange at 20dip.
        if (TextUtils.isEmpty(LoginState.cardName)) {
            setTitleText("快速注册");
        } else {
            LinearLayout linerarLayout = new LinearLayout(getContext());
            linerarLayout.setOrientation(LinearLayout.HORIZONTAL);
            linerarLayout.setGravity(Gravity.BOTTOM);

            TextView text1 = new TextView(getContext());
            text1.setText("快速注册并保存卡，");
            text1.setTextColor(Color.BLACK);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            linerarLayout.addView(text1);

            TextView text2 = new TextView(getContext());
            text2.setText(LoginState.cardName);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            text2.setTextColor(getResources().getColor(R.color.common_color_deep_orange));
            linerarLayout.addView(text2);

            setTitleView(linerarLayout);
        }
        // The watcher is attached before the prefill below, so the setText there already triggers
        // afterTextChanged.
        phoneInput.addTextChangedListener(this);
        nextButton.setOnClickListener(new ActivityClickListener(this));
        //登录
        loginLink.setOnClickListener(new ActivityClickListener(this));

        // This test is the exact negation of the one in onCreate, so the login link shows, and the
        // back button hides, only on pages where flipping was disabled.
        if (LoginState.skipPhonePrefill || TextUtils.isEmpty(LoginState.phone)) {
            loginLink.setVisibility(View.GONE);
        } else {
            phoneInput.setText(LoginState.phone);
            // Puts the cursor after the prefilled number so the user can keep typing at its end.
            phoneInput.setSelection(LoginState.phone.length());
            loginLink.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.INVISIBLE);
        }
        ViewUtils.setRulesText(rulesText, LoginState.rules);
        // Covers the path where no text was set, so the button starts in step with whatever the
        // field holds.
        updateNextButton();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A prefilled number disables flipping; this matches the branch in onActivityCreated that
        // hides the back button.
        if (!LoginState.skipPhonePrefill && !TextUtils.isEmpty(LoginState.phone)) {
            disableFlip();
        }
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // Both buttons use the same ActivityClickListener, so the view reference decides which
        // action runs.
        if (view == nextButton) {
            //免注册
            RegisterParam param = new RegisterParam();
            param.phone = phoneInput.getText().toString().trim();
            Request.startRequest(param, ServiceMap.UC_REGISTER, mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
        } else if (view == loginLink) {
            //登录
            LoginState.phone = null;
            // The phone is cleared before the login page opens, so if this page is built again,
            // onActivityCreated takes the no-prefill branch.
            addFragment(new UCLoginFragment());
        }
    }

    @Override
    public void onMsgSearchComplete(final NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only UC_REGISTER is handled here; any other key falls out of the switch after the base
        // class has seen it.
        switch ((ServiceMap) param.key) {
            case UC_REGISTER: {
                UserResult result = (UserResult) param.result;
                // A code of 0 counts as success; any other code shows the server's des text in an
                // alert and stays on this page.
                if (result.bstatus.code == 0) {
                    UserSession.getInstance();
                    // The verify page reads the phone back through
                    // UserSession.getInstance().getPhone(), so this save must happen before that
                    // page is added.
                    UserSession.saveUserResult(result);
                    addFragment(new UCRegisterVerifyFragment());
                } else {
                    qShowAlertMessage(R.string.notice, result.bstatus.des);
                }
                break;
            }
        }
    }
}
