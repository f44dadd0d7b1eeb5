/*
 * Touch listener on the city page's tabs that hides the soft keyboard on the first touch.
 */
package com.solronex.car;

import android.view.MotionEvent;
import android.view.View;

/** 点标题栏的国内/国际切换时收起键盘 */
class TabTouchListener implements View.OnTouchListener {
	private final CarCityActivity activity;

	TabTouchListener(CarCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideSoftInput();
		}
		// Returns false so the touch still reaches the tab and the check changes as usual.
		return false;
	}
}
