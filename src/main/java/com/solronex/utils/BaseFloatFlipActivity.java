/*
 * Float activity whose dispatchTouchEvent goes straight to a SwipeBackHelper instead of the
 * inherited drag handling. The helper is restored from myBundle in onCreate and saved on state
 * save. Back pops fragments before finishing.
 */
package com.solronex.utils;

import android.os.Bundle;
import android.view.MotionEvent;

import com.solronex.R;

public abstract class BaseFloatFlipActivity extends BaseFloatActivity {
	public SwipeBackHelper flipHelper = new SwipeBackHelper(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return flipHelper.handleTouchEvent(ev);
	}
	@Override
	public void onBackPressed() {
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flipHelper.restoreState(myBundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		flipHelper.saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
