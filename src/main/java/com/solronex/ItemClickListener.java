/*
 * Opens the tapped favourite in the browser, either by post or by a plain load.
 */
package com.solronex;

import android.view.View;
import android.widget.AdapterView;

/** Opens a tapped favourite in the browser. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final FavoriteManageActivity activity;

    public ItemClickListener(FavoriteManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavoriteEntry entry = (FavoriteEntry) parent.getItemAtPosition(position);
        // A null entry is ignored.
        if (entry == null) {
            return;
        }
        // A saved form body means the page came from a post, so it is posted again; otherwise it
        // loads by address with its title.
        if (entry.postData != null && entry.postData.length() > 0) {
            activity.qOpenWebViewByPost(entry.url, entry.postData);
        } else {
            activity.qOpenWebView(entry.url, entry.title);
        }
    }
}
