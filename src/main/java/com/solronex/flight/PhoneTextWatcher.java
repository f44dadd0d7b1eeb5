/*
 * Enables the get-code button on the reminder add screen when the trimmed phone input is exactly
 * 11 characters long.
 */
package com.solronex.flight;

import android.text.Editable;
import android.text.TextWatcher;

/** 手机号输入满 11 位且不在倒计时中，才能获取验证码 */
class PhoneTextWatcher implements TextWatcher {
    private final FlightReserveAddActivity activity;

    PhoneTextWatcher(FlightReserveAddActivity activity) {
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
        // While a code is being sent, the button is left alone, so typing cannot re-enable it
        // then.
        if (!activity.codeSending) {
            // The text is trimmed first, so 11 digits plus a trailing space still count as 11,
            // while 10 or 12 disable the button.
            activity.requestCodeButton.setEnabled(s.toString().trim().length() == 11);
        }
    }
}
