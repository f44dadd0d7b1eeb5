/*
 * Scroll listener for the route list that pauses the activity's image fetcher while the list
 * flings and resumes it on any other scroll state.
 */
package com.solronex.vacation;

import android.widget.AbsListView;

/** 线路列表快速滑动时暂停加载图片 */
class RouteListScrollListener implements AbsListView.OnScrollListener {
    private final VacationChannelActivity activity;

    RouteListScrollListener(VacationChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Without a fetcher, scroll changes do nothing.
        if (activity.mImageFetcher != null) {
            activity.mImageFetcher.setPauseWork(scrollState == SCROLL_STATE_FLING);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
