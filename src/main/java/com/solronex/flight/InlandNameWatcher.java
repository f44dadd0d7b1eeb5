/*
 * Watches the domestic passenger name field. After each edit it asks the passenger-add activity to
 * re-check its finish button; the two earlier callbacks do nothing.
 */
package com.solronex.flight;

import android.text.Editable;
import android.text.TextWatcher;

/** 国内航班乘客姓名输入变化时刷新完成按钮 */
class InlandNameWatcher implements TextWatcher {
    private final FlightPassengerAddActivity activity;

    InlandNameWatcher(FlightPassengerAddActivity activity) {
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
        // This runs after every change, including clearing the field, so the button state follows
        // the current text.
        activity.updateFinishButtonState();
    }
}
