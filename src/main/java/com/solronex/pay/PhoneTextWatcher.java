/*
 * Watches the phone-number field on the balance-account page. Only afterTextChanged acts, because
 * it sees the final text; the other two callbacks are required by TextWatcher and are left empty.
 */
package com.solronex.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 有手机号时显示清除按钮 */
class PhoneTextWatcher implements TextWatcher {
    private final TTSPaymentBalancePswCreateActivity activity;

    PhoneTextWatcher(TTSPaymentBalancePswCreateActivity activity) {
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
        // Empty text hides the delete button with GONE, which also removes it from the layout.
        activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
