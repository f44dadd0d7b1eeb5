/*
 * Text watcher that, after each edit, finds the verification code field by id on the reserve add
 * screen and clears its error.
 */
package com.solronex.flight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solronex.R;

/** 重新输入验证码时清除输入框上的错误提示 */
class VerifyCodeTextWatcher implements TextWatcher {
    private final FlightReserveAddActivity activity;

    VerifyCodeTextWatcher(FlightReserveAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText edit = (EditText) activity.findViewById(R.id.verify_code_input_et);
        // If the view is missing or has no error, it is left untouched. The first two callbacks do
        // nothing.
        if (edit != null && edit.getError() != null) {
            edit.setError(null);
        }
    }
}
