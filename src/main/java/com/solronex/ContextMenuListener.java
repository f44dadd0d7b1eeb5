/*
 * Builds the long-press menu with a single delete entry, for either favourites screen.
 */
package com.solronex;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;

/** Long press on a favourite offers to delete it (handled in onContextItemSelected). */
public class ContextMenuListener implements View.OnCreateContextMenuListener {
    /**
     * Kept as a plain Activity, since both constructors need it only to read the string.
     */
    private final Activity activity;

    public ContextMenuListener(FavoriteHistoryManageActivity activity) {
        this.activity = activity;
    }

    public ContextMenuListener(FavoriteManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Group 0, item id 0, order 0; it is the menu's only entry.
        menu.add(0, 0, 0, activity.getString(R.string.delete));
    }
}
