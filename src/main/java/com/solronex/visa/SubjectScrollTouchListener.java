/*
 * Touch listener for the list page's category strip that switches sliding off while a finger is
 * down.
 */
package com.solronex.visa;

import android.view.MotionEvent;
import android.view.View;

/** 横向滑动签证类别条时暂停滑动返回，松手后恢复 */
class SubjectScrollTouchListener implements View.OnTouchListener {
	private final VisaProductListActivity activity;

	SubjectScrollTouchListener(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Only up or cancel re-enables sliding; returning false lets the strip keep scrolling.
		activity.setSlidingEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
		return false;
	}
}
