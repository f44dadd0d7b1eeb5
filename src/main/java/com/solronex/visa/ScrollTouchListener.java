/*
 * Touch listener for the detail page's tab strip that switches the activity's flip gesture off
 * while a finger is down.
 */
package com.solronex.visa;

import android.view.MotionEvent;
import android.view.View;

/** 横向滑动页签条时暂停滑动返回，松手后恢复 */
class ScrollTouchListener implements View.OnTouchListener {
	private final VisaProductDetailActivity activity;

	ScrollTouchListener(VisaProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Every action other than up or cancel, including move, disables flipping.
		activity.setFlipEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
		// Returning false leaves the event unconsumed so the strip still scrolls.
		return false;
	}
}
