/*
 * Key listener shared by the address page and the destination page. Each constructor picks that
 * page's search field, and enter posts the keyword as MSG_SUGGEST to the page's handler.
 */
package com.solronex.car;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solronex.utils.BaseActivity;

/** 搜索框里按回车：收起键盘，立即按当前关键词搜索地址 */
class SearchKeyListener implements View.OnKeyListener {
	private final BaseActivity activity;
	private final EditText edit;

	SearchKeyListener(CarPositionActivity activity) {
		this.activity = activity;
		this.edit = activity.searchEdit;
	}

	SearchKeyListener(UTDestinationActivity activity) {
		this.activity = activity;
		this.edit = activity.searchEditText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Keys other than enter return false, so the field handles them normally.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Only key-up acts, but both the down and up events return true, so enter never reaches
		// the field. Any pending delayed suggestion is removed so the keyword is sent once,
		// immediately.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.hideSoftInput();
			String keyword = edit.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				Handler h = activity.mHandler;
				h.removeMessages(SearchTextWatcher.MSG_SUGGEST);
				h.sendMessage(h.obtainMessage(SearchTextWatcher.MSG_SUGGEST, keyword));
			}
		}
		return true;
	}
}
