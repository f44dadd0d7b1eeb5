/*
 * Rechecks the passenger edit screen's finish button after every edit of the watched text. The
 * before-change and on-change callbacks do nothing.
 */
package com.solronex.railway;

import android.text.Editable;
import android.text.TextWatcher;

/** 乘客姓名变化时重新判断能否完成。 */
class SearchTextWatcher implements TextWatcher {
    private final RailwayPassengerEditActivity activity;

    SearchTextWatcher(RailwayPassengerEditActivity activity) {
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
        // This runs after the edit has been applied, so refreshFinishButton sees the new text.
        activity.refreshFinishButton();
    }
}
