/*
 * Click handler that returns to the app's main screen through the activity's qBackToActivity
 * helper, passing no extra data.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.MainActivity;

/** 回到首页 */
class HomeClickListener implements View.OnClickListener {
	private final ChaufSubmitResultActivity activity;

	HomeClickListener(ChaufSubmitResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qBackToActivity(MainActivity.class, null);
	}
}
