/*
 * Hides the soft keyboard once the product list starts to move.
 */
package com.solronex.visa;

import android.widget.AbsListView;

/** 列表开始滚动时收起软键盘 */
class ListScrollListener implements AbsListView.OnScrollListener {
	private final VisaProductListActivity activity;

	ListScrollListener(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, whether touch scrolling or a fling, calls hideSoftInput, so
		// it may run several times during one scroll.
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.hideSoftInput();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
