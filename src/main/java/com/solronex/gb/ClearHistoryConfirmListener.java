/*
 * Wipes the shared keyword history singleton, empties the on-screen list and switches the search
 * page to its no-history state, then closes the dialog.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.model.GroupbuySearchKeywordHistory;

/**
 * 确认清空搜索历史。
 */
public class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
	private final GroupbuyKeywordSearchActivity activity;

	public ClearHistoryConfirmListener(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GroupbuySearchKeywordHistory.getInstance().clear();
		// Null is accepted here: HistoryAdapter.setData treats it as an empty list and still
		// notifies the list view.
		activity.historyAdapter.setData(null);
		activity.setBusinessState(BusinessState.SEARCH_HISTORY_BAD);
		dialog.dismiss();
	}
}
