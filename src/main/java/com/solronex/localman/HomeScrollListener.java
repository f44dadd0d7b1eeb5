/*
 * Pauses the image fetcher while the list flings and resumes it on any other scroll state.
 */
package com.solronex.localman;

import android.widget.AbsListView;

/** 列表快速滑动时图片暂停加载, 停下后继续 */
public class HomeScrollListener implements AbsListView.OnScrollListener {
    private final LocalmanMainActivity activity;

    public HomeScrollListener(LocalmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.mImageFetcher != null) {
            // Idle and touch scrolling both resume the work; only SCROLL_STATE_FLING pauses it.
            activity.mImageFetcher.setPauseWork(scrollState == SCROLL_STATE_FLING);
        }
    }

    /**
     * Positions are not needed here, since only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
