/*
 * Clears either the favourites screen or the favourites/history screen, whichever one the
 * constructor was given; each constructor sets only its own field. Each path creates the store on
 * first use, empties it, then refreshes the list and the button or menu state.
 */
package com.solronex;

import android.view.View;

import com.solronex.dao.FavoriteDao;
import com.solronex.dao.HistoryDao;

import java.util.ArrayList;

/** The title bar's "clear": empties the shown list (favourites or history). */
public class ClearClickListener implements View.OnClickListener {
    private FavoriteHistoryManageActivity manageActivity;
    private FavoriteManageActivity favoriteActivity;

    public ClearClickListener(FavoriteHistoryManageActivity activity) {
        manageActivity = activity;
    }

    public ClearClickListener(FavoriteManageActivity activity) {
        favoriteActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The favourites-only screen clears its existing adapter in place.
        if (favoriteActivity != null) {
            FavoriteManageActivity a = favoriteActivity;
            if (a.favoriteStore == null) {
                a.favoriteStore = new FavoriteDao(a);
            }
            a.favoriteStore.clear();
            if (a.adapter != null) {
                a.adapter.clear();
                a.adapter.notifyDataSetChanged();
            }
            a.updateClearButton();
            return;
        }
        FavoriteHistoryManageActivity a = manageActivity;
        // Tab index 1 is history; any other index means favourites.
        if (a.tabHost.getCurrentIndex() == 1) {
            if (a.historyStore == null) {
                a.historyStore = new HistoryDao(a);
            }
            a.historyStore.clear();
            // The adapter is rebuilt from the now empty store, so the list matches what the store
            // holds.
            a.historyAdapter = new HistoryAdapter(a, a.historyStore.getGroups());
            a.historyList.setAdapter(a.historyAdapter);
        } else {
            if (a.favoriteStore == null) {
                a.favoriteStore = new FavoriteDao(a);
            }
            a.favoriteStore.clear();
            // A fresh empty adapter replaces the old one.
            a.favoriteAdapter = new FavoriteAdapter(a, new ArrayList<FavoriteEntry>());
            a.favoriteList.setAdapter(a.favoriteAdapter);
        }
        // Lets the screen update its menu now that the list is empty.
        a.updateMenuState();
    }
}
