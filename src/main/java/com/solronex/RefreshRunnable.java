/*
 * Rebuilds the favourites adapter from every stored entry, creating the store on first use, sets
 * it on the list and then has the activity update its clear button. It does nothing once the
 * activity is finishing.
 */
package com.solronex;

import com.solronex.dao.FavoriteDao;

/** Reloads the favourites list from the store. */
public class RefreshRunnable implements Runnable {
    private final FavoriteManageActivity activity;

    public RefreshRunnable(FavoriteManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.favoriteStore == null) {
            activity.favoriteStore = new FavoriteDao(activity);
        }
        // A new adapter is built on each run, so nothing from the previous adapter carries over.
        activity.adapter = new FavoriteAdapter(activity, activity.favoriteStore.getAll());
        activity.favoriteList.setAdapter(activity.adapter);
        activity.updateClearButton();
    }
}
