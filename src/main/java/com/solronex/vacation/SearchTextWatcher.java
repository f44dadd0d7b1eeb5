/*
 * Text watcher for the suggestion box that, after each edit, shows the clear button only for
 * non-blank trimmed text and keeps at most one pending MSG_SUGGEST message on the activity's
 * handler.
 */
package com.solronex.vacation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入变化：清除按钮随有无文字显示，300毫秒内不再输入才发联想请求（见SuggestionMessageCallback） */
class SearchTextWatcher implements TextWatcher {
	static final int MSG_SUGGEST = 0x5301;
	private final VacationProductSuggestionActivity activity;

	SearchTextWatcher(VacationProductSuggestionActivity activity) {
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
		String text = s.toString().trim();
		if (activity.clearButton != null) {
			activity.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		}
		// Removing the pending message first means that typing a, ab, abc within 300 ms sends one
		// message, for abc.
		activity.mHandler.removeMessages(MSG_SUGGEST);
		// Blank input clears the suggestions and schedules nothing.
		if (text.length() == 0) {
			activity.suggestAdapter.setItems(null);
			return;
		}
		activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(MSG_SUGGEST, text), 300);
	}
}
