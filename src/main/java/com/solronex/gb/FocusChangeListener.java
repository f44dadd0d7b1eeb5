/*
 * Shows or hides the search history as the keyword input gains or loses focus.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.model.GroupbuySearchKeywordHistory;

/**
 * 输入框得到焦点且为空时显示搜索历史。
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
	private final GroupbuyKeywordSearchActivity activity;

	public FocusChangeListener(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// History is shown only when the input has focus, the input is blank and at least one
		// keyword is saved.
		if (hasFocus && activity.keywordInput.getText().toString().trim().length() == 0
				&& GroupbuySearchKeywordHistory.getInstance().getCount() > 0) {
			activity.historyAdapter.setData(GroupbuySearchKeywordHistory.getInstance().getHistories());
			activity.setBusinessState(BusinessState.SEARCH_HISTORY_OK);
		} else if (!hasFocus) {
			activity.setBusinessState(BusinessState.SEARCH_HISTORY_BAD);
		}
	}
}
