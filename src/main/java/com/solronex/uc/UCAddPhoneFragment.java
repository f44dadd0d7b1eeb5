/*
 * Fragment step that asks for a phone number and submits it along with the user name and uuid from
 * the UserResult in its arguments. onCreate asks the fragment manager to pop this fragment when
 * that result lacks data or uinfo. onActivityCreated wires the field and button. A successful
 * response copies the returned phone into the same UserResult and pushes UCPhoneVerifyFragment
 * with it; a failure shows the server's message.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCModifyPhoneParam;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.inject.ViewInject;

public class UCAddPhoneFragment extends BaseLoginFragment implements TextWatcher {
    @ViewInject(R.id.et_phone_num)
    private EditText phoneEdit;
    @ViewInject(R.id.btn_login)
    private Button loginButton;

    private UserResult userResult;

    @Override
    public final int getContentLayoutId() {
        return R.layout.uc_add_phone_fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        userResult = (UserResult) this.myBundle.getSerializable("UserResult");
        // The submit reads userResult.data.uinfo, so each of these levels must be present for this
        // screen to be used.
        if (userResult == null || userResult.data == null || userResult.data.uinfo == null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phoneEdit.addTextChangedListener(this);
        loginButton.setOnClickListener(new ActivityClickListener(this));
        // Sets the starting state, so an empty field begins with the button disabled.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view, and only the login button (matched by identity)
        // starts the request.
        if(v == loginButton) {
            UCModifyPhoneParam param = new UCModifyPhoneParam();
            param.phone = phoneEdit.getText().toString().trim();
            param.uname = userResult.data.uinfo.uname;
            param.uuid = userResult.data.uinfo.uuid;
            Request.startRequest(param, ServiceMap.UC_MODIFY_OR_ADD_PHONE, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap)param.key) {
        case UC_MODIFY_OR_ADD_PHONE:
            UserResult result = (UserResult)param.result;
            // On success the returned phone, when present, replaces the one in userResult; that
            // same object goes to the verify step, so it sees the new number.
            if (result.bstatus.code == 0) {
                if(result.data != null && result.data.uinfo != null) {
                    userResult.data.uinfo.phone = result.data.uinfo.phone;
                }
                UCPhoneVerifyFragment fragment = new UCPhoneVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("UserResult", userResult);
                fragment.setArguments(bundle);
                addFragment(fragment);
                break;
            } else {
                qShowAlertMessage(R.string.notice, result.bstatus.des);
                break;
            }
        default:
            break;
        }
    }

    private void updateButtonState() {
        // The text is trimmed, so a field holding only spaces keeps the button disabled.
        loginButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }
}
