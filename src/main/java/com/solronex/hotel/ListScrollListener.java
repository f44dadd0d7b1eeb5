/*
 * One listener type for two screens: the constructor used decides which activity field is set, and
 * only that one is read. A change of scroll state pauses that screen's image work during a fling
 * and resumes it for any other state.
 */
package com.solronex.hotel;

import android.widget.AbsListView;

/**
 * Images wait while a list flings and load again when it settles.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
	private HotelDetailActivity detailActivity;
	private HotelListActivity listActivity;

	public ListScrollListener(HotelDetailActivity activity) {
		this.detailActivity = activity;
	}

	public ListScrollListener(HotelListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// True only for a fling; touch scrolling and idle both resume the work.
		boolean pause = scrollState == SCROLL_STATE_FLING;
		// The detail screen is checked first, and the list screen is used only when no detail
		// screen was given.
		if (detailActivity != null) {
			if (detailActivity.getThumbFetcher() != null) {
				detailActivity.getThumbFetcher().setPauseWork(pause);
			}
		} else if (listActivity.mImageFetcher != null) {
			listActivity.mImageFetcher.setPauseWork(pause);
		}
	}

	/**
	 * Nothing is done per scroll position; only changes of scroll state matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
