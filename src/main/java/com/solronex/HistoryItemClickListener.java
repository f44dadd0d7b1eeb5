/*
 * Ends the manage screen with the tapped favourite as its result, for the caller to load.
 */
package com.solronex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A tapped favourite goes back to the browser, which loads it. */
public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final FavoriteHistoryManageActivity activity;

    public HistoryItemClickListener(FavoriteHistoryManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavoriteEntry entry = (FavoriteEntry) parent.getItemAtPosition(position);
        // A null entry leaves the screen open.
        if (entry != null) {
            Intent data = new Intent();
            // The address and the posted form data go back under "url" and "query", the same keys
            // the history click uses.
            data.putExtra("url", entry.url);
            data.putExtra("query", entry.postData);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
