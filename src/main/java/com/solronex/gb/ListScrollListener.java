/*
 * Shared by two list screens, both stored as BaseActivity to reach mImageFetcher; only
 * scroll-state changes are acted on.
 */
package com.solronex.gb;

import android.widget.AbsListView;

import com.solronex.utils.BaseActivity;

/**
 * 列表快速滑动时暂停加载图片，停下后继续。
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
	private final BaseActivity activity;

	public ListScrollListener(GroupbuyListActivity activity) {
		this.activity = activity;
	}

	public ListScrollListener(GroupbuyProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.mImageFetcher != null) {
			// Work pauses only during SCROLL_STATE_FLING; IDLE and TOUCH_SCROLL both resume
			// loading.
			activity.mImageFetcher.setPauseWork(scrollState == SCROLL_STATE_FLING);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
