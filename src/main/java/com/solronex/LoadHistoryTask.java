/*
 * Loads the stored history groups into a new adapter on the history list when it runs.
 */
package com.solronex;

import com.solronex.dao.HistoryDao;

/** Fills the history tab from the store and reopens the groups that were open. */
public class LoadHistoryTask implements Runnable {
    private final FavoriteHistoryManageActivity activity;

    public LoadHistoryTask(FavoriteHistoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if the screen is already closing by the time it runs.
        if (activity.isFinishing()) {
            return;
        }
        // The store is created on first use and shared with the clear action.
        if (activity.historyStore == null) {
            activity.historyStore = new HistoryDao(activity);
        }
        activity.historyAdapter = new HistoryAdapter(activity, activity.historyStore.getGroups());
        activity.historyList.setAdapter(activity.historyAdapter);
        // Called after setAdapter, since setting a new adapter resets which groups are expanded.
        FavoriteHistoryManageActivity.restoreExpandedGroups(activity);
        activity.updateMenuState();
    }
}
