/*
 * On confirm, empties the shared search history singleton and then notifies the suggestion page's
 * history adapter, so the list redraws with the cleared history.
 */
package com.solronex.sight;

import android.content.DialogInterface;

import com.solronex.model.response.sight.SightSearchHistory;

/** 确认清除搜索历史。 */
class ClearHistoryListener implements DialogInterface.OnClickListener {
    private final SightSuggestionActivity activity;

    ClearHistoryListener(SightSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SightSearchHistory.getInstance().clearHistory();
        activity.historyAdapter.notifyDataSetChanged();
    }
}
