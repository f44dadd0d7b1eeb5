/*
 * Starts a keyword search when the user presses the keyboard's action key.
 */
package com.solronex.gb;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的搜索/回车键直接搜索输入的关键字。
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
	private final GroupbuyKeywordSearchActivity activity;

	public EditorActionListener(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Accepts the IME search or done action, or a hardware enter key event; any other action
		// returns false so the default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// Searches with the currently selected type key and value, together with the trimmed
			// input text.
			activity.searchKeyword(activity.selectedKey, activity.selectedValue, v.getText().toString().trim());
			return true;
		}
		return false;
	}
}
