/*
 * Scroll listener for the visa home list that hides the soft keyboard once scrolling starts.
 */
package com.solronex.visa;

import android.widget.AbsListView;

/** 首页列表滚动时收起软键盘 */
class VisaMainScrollListener implements AbsListView.OnScrollListener {
	private final VisaMainActivity activity;

	VisaMainScrollListener(VisaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs for both touch-scroll and fling states; going back to idle does nothing.
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.hideSoftInput();
		}
	}

	/**
	 * Per-frame scroll positions are not needed.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
