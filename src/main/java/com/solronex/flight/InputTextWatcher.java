/*
 * Enables the flight status fragment's search-by-number button only while the input holds
 * non-whitespace text.
 */
package com.solronex.flight;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** 输入了航班号才能按航班号查询 */
class InputTextWatcher implements TextWatcher {
    private final FlightStatusFragment fragment;

    InputTextWatcher(FlightStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed before the emptiness check. Input of only spaces, e.g. "  ", leaves
        // the button disabled, while a single character like "C" enables it.
        fragment.searchByNoButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
