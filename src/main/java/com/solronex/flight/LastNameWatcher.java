/*
 * Watches the international passenger surname field. After each edit it asks the passenger-add
 * activity to re-check the finish button; the before and during callbacks are empty.
 */
package com.solronex.flight;

import android.text.Editable;
import android.text.TextWatcher;

/** 国际航班乘客姓输入变化时刷新完成按钮 */
class LastNameWatcher implements TextWatcher {
    private final FlightPassengerAddActivity activity;

    LastNameWatcher(FlightPassengerAddActivity activity) {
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
        // This fires on every change, including deleting all the text, so an emptied surname is
        // re-checked too.
        activity.updateFinishButtonState();
    }
}
