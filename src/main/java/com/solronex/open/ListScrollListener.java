/*
 * Scroll listener for the local-life list that toggles the pause flag on the activity's
 * imageFetcher.
 */
package com.solronex.open;

import android.widget.AbsListView;

/** Images wait while the list flings and load again when it settles. */
public class ListScrollListener implements AbsListView.OnScrollListener {
    private final LocalLifeListActivity activity;

    public ListScrollListener(LocalLifeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.imageFetcher != null) {
            // Loading pauses only during a fling; idle and touch scrolling both resume it. A null
            // imageFetcher is skipped.
            activity.imageFetcher.setPauseWork(scrollState == SCROLL_STATE_FLING);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
