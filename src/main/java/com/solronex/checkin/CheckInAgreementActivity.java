/*
 * Shows the check-in service agreement carried in the AgreementResult from the previous step, and
 * lets the user continue only after ticking the agree box. The continue button starts disabled and
 * the check box listener toggles it. Tapping it sends a type 1 request carrying the agreement's
 * extra value to its btnRequest. Any success is handed to startNextLua as a JourneyResult for
 * JourneyActivity.
 */
package com.solronex.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.model.response.checkin.AgreementResult;
import com.solronex.model.response.checkin.JourneyResult;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;
import com.solronex.utils.inject.ViewInject;

public class CheckInAgreementActivity extends BaseCheckInActivity implements
        CompoundButton.OnCheckedChangeListener {
    @ViewInject(id = R.id.tv_title)
    private TextView titleView;
    @ViewInject(id = R.id.btn_go)
    private Button goButton;
    @ViewInject(id = R.id.cb_argee)
    private CheckBox agreeCheckBox;
    @ViewInject(id = R.id.tv_content)
    private TextView contentView;
    private AgreementResult agreementResult;

    @Override
    protected final void onLuaSuccess(int type, String json, LuaMsg msg,
            LuaRunnerResult result) {
        // Every success, whatever its type, leads to the journey screen.
        startNextLua(json, JourneyResult.class, JourneyActivity.class);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        goButton.setEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_go:
            // Checked again here even though the button is disabled while the box is unticked; the
            // toast asks the user to accept the agreement.
            if (!agreeCheckBox.isChecked()) {
                CheckInAgreementActivity.this.showToast("请同意并接受此协议");
                return;
            }
            // The request body carries only the result's extra value, under the key extra.
            JSONObject agreeJson = new JSONObject();
            agreeJson.put("extra", agreementResult.data.extra);
            startLuaRequest(1,
                    agreementResult.data.btnRequest, agreeJson.toJSONString());
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_agreemnet);
        setFlipEnabled(false);
        setTitleBar("值机服务协议", true);
        agreementResult = (AgreementResult) getNextData();
        // Without an agreement result there is nothing to show, so the screen closes before any
        // view is touched.
        if (agreementResult == null) {
            finish();
            return;
        }
        goButton.setOnClickListener(CheckInAgreementActivity.this);
        AgreementResult.Agreement agreement = agreementResult.data.agreement;
        titleView.setText(agreement.agreementTitle);
        contentView.setText(agreement.agreement);
        // Stays disabled until onCheckedChanged sees the box ticked.
        goButton.setEnabled(false);
        agreeCheckBox.setOnCheckedChangeListener(CheckInAgreementActivity.this);
    }

}
