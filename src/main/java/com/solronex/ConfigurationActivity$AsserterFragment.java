package com.solronex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solronex.config.AppConfig;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;

public class ConfigurationActivity$AsserterFragment extends ConfigFragment {

    @ViewInject(id = R.id.et1)
    private TextView  assertInt1View;
    @ViewInject(id = R.id.et2)
    private TextView  assertInt2View;
    @ViewInject(id = R.id.et3)
    TextView          stringInput;
    @ViewInject(id = R.id.toggle1)
    private ToggleButton boolean1Toggle;
    @ViewInject(id = R.id.toggle2)
    private ToggleButton backdoorToggle;
    @ViewInject(id = R.id.toggle3)
    private ToggleButton nlpLogToggle;
    @ViewInject(id = R.id.toggle4)
    private ToggleButton ueLogToggle;
    @ViewInject(id = R.id.btn_go)
    private Button                   goButton;

    @Override
    final void save() {
        String int1 = assertInt1View.getText().toString();
        String int2 = assertInt2View.getText().toString();
        if (TextUtils.isEmpty(int1)) {
            int1 = "-41888";
        }
        if (TextUtils.isEmpty(int2)) {
            int2 = "-41888";
        }

        try {
            PreferenceUtils.put("assert_int1", Integer.valueOf(int1).intValue());
            PreferenceUtils.put("assert_int2", Integer.valueOf(int2).intValue());

            PreferenceUtils.put("ASSERT_boolean", boolean1Toggle.isChecked());
            PreferenceUtils.put("assert_string", stringInput.getText().toString());
            PreferenceUtils.put("IS_SHOW_BACKDOOR", backdoorToggle.isChecked());
            PreferenceUtils.put("SHOW_NLP_LOG", nlpLogToggle.isChecked());
            PreferenceUtils.put("SHOW_UE_LOG", ueLogToggle.isChecked());
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int testInt = PreferenceUtils.get("assert_int1", -41888);
        if (testInt != -41888) {
            assertInt1View.setText(String.valueOf(testInt));
        }
        testInt = PreferenceUtils.get("assert_int2", -41888);
        if (testInt != -41888) {
            assertInt2View.setText(String.valueOf(testInt));
        }
        if (AppConfig.uid.equals("")) {
            goButton.setVisibility(View.VISIBLE);
            goButton.setOnClickListener(new AssertClickListener(this));
        }

        boolean1Toggle.setChecked(PreferenceUtils.get("ASSERT_boolean", false));

        stringInput.setText(PreferenceUtils.get("assert_string", ""));
        backdoorToggle.setChecked(PreferenceUtils.get("IS_SHOW_BACKDOOR", false));
        nlpLogToggle.setChecked(PreferenceUtils.get("SHOW_NLP_LOG", false));
        ueLogToggle.setChecked(PreferenceUtils.get("SHOW_UE_LOG", false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cfg_asserter, container, false);
    }
}
