/*
 * Shows a floating position counter over the SightListActivity list. It is visible while the list
 * moves, gone when the list is idle, and updated with how far the list has been read.
 */
package com.solronex.sight;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/** 滚动列表时浮出"当前位置/总数"，停下后隐藏。 */
class SightScrollListener implements AbsListView.OnScrollListener {
    private final SightListActivity activity;

    SightScrollListener(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.messageView != null) {
            // Every state other than SCROLL_STATE_IDLE, fling included, counts as moving.
            activity.messageView.setVisibility(scrollState == SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The instanceof test also rejects a null view. The result and its data must exist before
        // totalCount is read.
        if (activity.messageView instanceof TextView && activity.result != null && activity.result.data != null) {
            // The activity maps the last visible row to a data position, which is clamped to at
            // least 0 and at most totalCount. With totalCount 50 and a mapped 53, the text reads
            // 50/50.
            int shown = Math.max(0, activity.toDataPosition(firstVisibleItem + visibleItemCount));
            ((TextView) activity.messageView).setText(Math.min(shown, activity.result.data.totalCount) + "/"
                    + activity.result.data.totalCount);
        }
    }
}
