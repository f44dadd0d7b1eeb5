package com.solronex.open;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search box: an empty box shows the type list; typed text asks for suggestions after a short
 * pause. Text equal to the chosen keyword (set when a keyword is picked or the search cancelled)
 * asks for nothing.
 */
public class SearchTextWatcher implements TextWatcher {
    private final LocalLifeSuggestionActivity activity;

    public SearchTextWatcher(LocalLifeSuggestionActivity activity) {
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
        String keyword = s.toString().trim();
        activity.mHandler.removeMessages(LocalLifeSuggestPresenter.MSG_SUGGEST);
        if (keyword.equals(activity.keyword)) {
            return;
        }
        if (keyword.length() == 0) {
            activity.switchView(activity.preTypeListView);
        } else {
            activity.mHandler.sendMessageDelayed(
                    activity.mHandler.obtainMessage(LocalLifeSuggestPresenter.MSG_SUGGEST, keyword), 300);
        }
    }
}
