/*
 * Focus listener on the address page's search field.
 */
package com.solronex.car;

import android.text.TextUtils;
import android.view.View;

/** 地址搜索框得到焦点且没有关键词时显示历史地址 */
class SearchFocusListener implements View.OnFocusChangeListener {
	private final CarPositionActivity activity;

	SearchFocusListener(CarPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus, or gaining it while text is present, leaves the current panel as it is.
		// Text made only of spaces counts as empty.
		if (hasFocus && TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
			activity.showPanel(activity.historyListView);
		}
	}
}
