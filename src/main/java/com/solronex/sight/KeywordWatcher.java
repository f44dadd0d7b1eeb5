/*
 * Drives the suggestion page from the search box. Each edit updates the clear button and cancels
 * any pending suggestion message. It then shows history, shows cached suggestions, or schedules a
 * delayed message carrying the trimmed keyword.
 */
package com.solronex.sight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.model.response.sight.SightSuggestListResult.SuggestItem;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/**
 * 关键字变化：为空时显示历史；否则有缓存就直接显示联想，没有则 300 毫秒后（SuggestCallback）请求联想。
 */
class KeywordWatcher implements TextWatcher {
    static final int MSG_SUGGEST = 1;
    private final SightSuggestionActivity activity;

    KeywordWatcher(SightSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // The untrimmed length is used here, so text made only of spaces still shows the clear
        // button.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Dropping the pending message debounces typing: if "a" and then "ab" are typed within 300
        // ms, only "ab" is requested.
        activity.mHandler.removeMessages(MSG_SUGGEST);
        if (keyword.length() == 0) {
            SightSuggestionActivity.showHistoryList(activity, true);
            activity.historyAdapter.notifyDataSetChanged();
            return;
        }
        SightSuggestionActivity.showHistoryList(activity, false);
        // The cache is keyed by the trimmed keyword, and any value that is not a List counts as a
        // miss.
        Object cached = ImageFetcherFactory.suggestCache.get(keyword);
        if (cached instanceof List) {
            activity.suggestAdapter.setSuggestions((List<SuggestItem>) cached);
        } else {
            activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(MSG_SUGGEST, keyword), 300);
        }
    }
}
