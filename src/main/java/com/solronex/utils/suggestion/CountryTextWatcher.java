package com.solronex.utils.suggestion;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Refilters the countries after each change of the keyword (through CountryCallback). */
public class CountryTextWatcher implements TextWatcher {
    private final CountryActivity activity;

    public CountryTextWatcher(CountryActivity activity) {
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
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.getHandler().removeMessages(CountryCallback.MSG_FILTER);
        activity.getHandler().sendMessage(Message.obtain(activity.getHandler(), CountryCallback.MSG_FILTER, s.toString().trim()));
    }
}
