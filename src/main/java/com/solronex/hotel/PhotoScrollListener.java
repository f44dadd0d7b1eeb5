/*
 * Scroll listener for the photo grid: it pauses image loading while the grid flings and resumes it
 * in any other scroll state.
 */
package com.solronex.hotel;

import android.widget.AbsListView;

/**
 * Thumbnails wait while the photo grid flings.
 */
public class PhotoScrollListener implements AbsListView.OnScrollListener {
	private final MultiPhotoChooserActivity activity;

	public PhotoScrollListener(MultiPhotoChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.mImageFetcher != null) {
			// Any state other than fling, idle or touch scroll, turns loading back on, so
			// thumbnails catch up once the fling ends.
			activity.mImageFetcher.setPauseWork(scrollState == SCROLL_STATE_FLING);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
