/*
 * Lets the user correct a hotel's name, street and phone, then sends the changes with optional
 * contact details as a HOTEL_ERROR_REPORT request. start passes the original values in a
 * HotelErrorAlertParam, and onCreate reads it back and prefills the inputs. The text watcher keeps
 * the submit item disabled until name and street are filled and at least one of the three fields
 * differs from the original. Submission sends only the changed fields, and the screen closes once
 * the server answers with status code 0.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelErrorAlertParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.InputView;
import com.solronex.view.TitleBarItem;

public class HotelOtherInfoReportActivity extends BaseFlipActivity implements TextWatcher {

    @ViewInject(id = R.id.hotel_name)
    private InputView hotelNameInput;
    @ViewInject(id = R.id.et_street)
    private InputView streetInput;

    @ViewInject(id = R.id.et_hotel_phone)
    private InputView hotelPhoneInput;

    @ViewInject(id = R.id.et_other)
    private InputView otherNoteInput;

    @ViewInject(id = R.id.et_name)
    private InputView nameInput;
    @ViewInject(id = R.id.et_phone)
    private InputView phoneInput;
    @ViewInject(id = R.id.et_email)
    private InputView emailInput;

    /**
     * The title bar confirm button; its enabled state is controlled only by afterTextChanged after
     * the initial disable in onCreate.
     */
    private TitleBarItem submitItem;
    /**
     * The original hotel values, used both for the change check and for deciding which fields to
     * send.
     */
    private HotelErrorAlertParam alertParam;

    public static void start(ActivityLauncher launcher, HotelErrorAlertParam param) {
        Bundle b = new Bundle();
        b.putSerializable("HotelErrorAlertParam", param);
        launcher.qStartActivity(HotelOtherInfoReportActivity.class, b);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit of name, street or phone. The phone may be empty, and a null
        // original phone is compared as "", so leaving a missing phone empty does not count as a
        // change. For example, an unchanged name and street with the phone edited from "" to "123"
        // enables submit.
        String hotelName = hotelNameInput.getInputText().trim();
        String hotelPhone = hotelPhoneInput.getInputText().trim();
        String street = streetInput.getInputText().trim();

        if (TextUtils.isEmpty(hotelName) || TextUtils.isEmpty(street)) {
            submitItem.setEnabled(false);
        } else {
            if (hotelName.equals(alertParam.hName) && street.equals(alertParam.hAddress) && hotelPhone.equals(alertParam.hTel == null ? "" : alertParam.hTel)) {
                submitItem.setEnabled(false);
            } else {
                submitItem.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, for title bar items as well.
        super.onClick(v);
        if (submitItem.equals(v)) {
            String email = emailInput.getInputText().trim();
            String phone = phoneInput.getInputText().trim();

            // Email and phone are optional and are validated only when non-empty. The first
            // failing check shows its tip, and no request is sent.
            if (!TextUtils.isEmpty(email)&&!PhoneValidator.isValidEmail(email)) {
                showErrorTip(emailInput.getEditText(), R.string.email_error);
            } else if (!TextUtils.isEmpty(phone)&&!PhoneValidator.isValidPhone(phone)) {
                showErrorTip(phoneInput.getEditText(), R.string.phone_error);
            } else {
                String hotelName = hotelNameInput.getInputText().trim();
                String hotelPhone = hotelPhoneInput.getInputText().trim();
                String street = streetInput.getInputText().trim();

                HotelErrorAlertParam getParam = new HotelErrorAlertParam();

                getParam.city = alertParam.city;
                getParam.hotelSeq = alertParam.hotelSeq;
                // Unchanged fields are sent as null, so the request carries only corrections. The
                // phone uses the same null-as-empty comparison as afterTextChanged.
                getParam.hAddress = street.equals(alertParam.hAddress) ? null : street;
                getParam.hName = hotelName.equals(alertParam.hName) ? null : hotelName;
                getParam.hTel = hotelPhone.equals(alertParam.hTel == null ? "" : alertParam.hTel) ? null : hotelPhone;
                getParam.otherNote = otherNoteInput.getInputText().trim();

                getParam.userName = nameInput.getInputText().trim();
                getParam.email = email;
                getParam.phone = phone;

                // The request blocks the screen with a progress message and can be cancelled.
                // mHandler routes the answer to onMsgSearchComplete.
                Request.startRequest(getParam, ServiceMap.HOTEL_ERROR_REPORT, mHandler, "正在提交数据……",
                    RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK, RequestFeature.CANCELABLE);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_other_report);

        // Without the originals there is nothing to compare against, so the screen closes and the
        // return skips all view setup.
        alertParam = (HotelErrorAlertParam) myBundle.getSerializable("HotelErrorAlertParam");

        if (alertParam == null) {
            finish();
            return;
        }

        // ===========================================================titlebar============================================================
        submitItem = new TitleBarItem(this);
        submitItem.setTextTypeItem(R.string.sure, getResources().getColorStateList(R.color.titlebar_textitem_selector));
        submitItem.setOnClickListener(new ActivityClickListener(this));
        // Submit starts disabled because nothing has been changed yet.
        submitItem.setEnabled(false);
        setTitleBar("标识正确信息", true, new TitleBarItem[]{submitItem});
        // ===========================================================titlebar============================================================

        hotelNameInput.getEditText().addTextChangedListener(this);
        // afterTextChanged reads submitItem, so the title bar item is built before these watchers
        // can fire.
        streetInput.getEditText().addTextChangedListener(this);
        hotelPhoneInput.getEditText().addTextChangedListener(this);

        // ===========info=============
        if(!TextUtils.isEmpty(alertParam.hName )){
            hotelNameInput.setInput(alertParam.hName);
        }
        if(!TextUtils.isEmpty(alertParam.hAddress )){
            streetInput.setInput(alertParam.hAddress);
        }
        if(!TextUtils.isEmpty(alertParam.hTel )){
            hotelPhoneInput.setInput(alertParam.hTel);
        }

        UserSession.refresh();

        // ====================== login fill============================= 
        if (UserSession.isLogin()) {
            UserSession.refresh();
            nameInput.setInput(UserSession.getName());
            UserSession.refresh();
            phoneInput.setInput(UserSession.getPhone());
            UserSession.refresh();
            emailInput.setInput(UserSession.getEmail());
        }

    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
        case HOTEL_ERROR_REPORT:
            // The server's message is shown whatever the outcome. Only code 0 closes the screen;
            // any other code leaves the form open for another try.
            showToast(param.result.bstatus.des);

            if (param.result.bstatus.code == 0) {
                finish();
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
