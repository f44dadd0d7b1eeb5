/*
 * Starts a keyword search on key-up of Enter or Search, using the trimmed box text.
 */
package com.solronex.open;

import android.view.KeyEvent;
import android.view.View;

import com.solronex.model.response.open.LocalifeSuggestionResult;

/** Enter (search) in the box searches the typed text as the keyword. */
public class SearchKeyListener implements View.OnKeyListener {
    private final LocalLifeSuggestionActivity activity;

    public SearchKeyListener(LocalLifeSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_SEARCH) {
            // Other keys are not consumed and go to the box's own handling.
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
            // Key-down is consumed without acting, so the search runs once, on key-up.
            return true;
        }
        String text = activity.searchEditText.getText().toString().trim();
        if (text.length() == 0) {
            return true;
        }
        LocalifeSuggestionResult.LSuggestItem item = new LocalifeSuggestionResult.LSuggestItem();
        item.key = text;
        // Setting keyword to this text makes SearchTextWatcher skip it, and removing the pending
        // suggestion message stops SuggestResultCallback from switching the view away from
        // loading.
        activity.keyword = text;
        activity.mHandler.removeMessages(LocalLifeSuggestPresenter.MSG_SUGGEST);
        activity.hideSoftInput();
        activity.switchView(activity.loadingContainer);
        activity.presenter.requestList(activity.suggestParam, item, activity.tid);
        return true;
    }
}
