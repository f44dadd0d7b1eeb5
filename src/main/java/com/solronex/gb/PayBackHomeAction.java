/*
 * On click, goes back to MainActivity through the activity's qBackToActivity, passing no extras.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.MainActivity;

/**
 * 回到首页。
 */
public class PayBackHomeAction implements View.OnClickListener {
	private final GroupbuyTTSPayResultActivity activity;

	public PayBackHomeAction(GroupbuyTTSPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qBackToActivity(MainActivity.class, null);
	}
}
