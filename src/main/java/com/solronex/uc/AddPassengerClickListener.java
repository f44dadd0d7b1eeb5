/*
 * Opens UCAddPassengerActivity for a result, with no extras and request code 1.
 */
package com.solronex.uc;

import android.view.View;

/** 添加常用旅客 */
class AddPassengerClickListener implements View.OnClickListener {
	private final UCPassengerListActivity activity;

	AddPassengerClickListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qStartActivityForResult(UCAddPassengerActivity.class, null, 1);
	}
}
