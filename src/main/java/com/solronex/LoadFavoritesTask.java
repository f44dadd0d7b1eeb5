/*
 * Loads all stored favourites into a new adapter on the favourites list when it runs.
 */
package com.solronex;

import com.solronex.dao.FavoriteDao;

/** Fills the favourites tab from the store. */
public class LoadFavoritesTask implements Runnable {
    private final FavoriteHistoryManageActivity activity;

    public LoadFavoritesTask(FavoriteHistoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if the screen is already closing by the time it runs.
        if (activity.isFinishing()) {
            return;
        }
        // The store is created on first use and shared with the clear action.
        if (activity.favoriteStore == null) {
            activity.favoriteStore = new FavoriteDao(activity);
        }
        activity.favoriteAdapter = new FavoriteAdapter(activity, activity.favoriteStore.getAll());
        activity.favoriteList.setAdapter(activity.favoriteAdapter);
        // The menu state is refreshed for the new contents.
        activity.updateMenuState();
    }
}
