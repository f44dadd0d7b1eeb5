/*
 * Ends the history screen with the tapped page as its result, for the caller to load.
 */
package com.solronex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/** A tapped history page goes back to the browser, which loads it. */
public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    private final FavoriteHistoryManageActivity activity;

    public ChildClickListener(FavoriteHistoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
        HistoryItem item = activity.historyAdapter.getChild(group, child);
        Intent data = new Intent();
        // The page's address and its posted form data go back under "url" and "query", the same
        // keys the favourites click uses.
        data.putExtra("url", item.url);
        data.putExtra("query", item.postData);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        // Returning true marks the click as handled.
        return true;
    }
}
