/*
 * Home list scroll listener: any state other than idle hides the soft keyboard, and the image
 * fetcher, when present, pauses only while the list flings.
 */
package com.solronex.vacation;

import android.widget.AbsListView;

/** 首页列表滚动时收起软键盘，快速滑动时暂停加载图片 */
class VacationMainScrollListener implements AbsListView.OnScrollListener {
    private final VacationMainActivity activity;

    VacationMainScrollListener(VacationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both hide the keyboard; returning to idle leaves it as it
        // is.
        if (scrollState != SCROLL_STATE_IDLE) {
            activity.hideSoftInput();
        }
        if (activity.mImageFetcher != null) {
            activity.mImageFetcher.setPauseWork(scrollState == SCROLL_STATE_FLING);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
