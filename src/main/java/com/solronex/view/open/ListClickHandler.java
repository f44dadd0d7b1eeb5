/*
 * Click handler for a nearby-search section's header button. It forwards the section list to the
 * item's listener, and does nothing when no listener is set.
 */
package com.solronex.view.open;

import android.view.View;

import com.solronex.model.response.open.LocalifeNearSearchResult;

/** The section's header button: hands the section to the item's listener. */
public class ListClickHandler implements View.OnClickListener {
    private final LocalLifeNearSearchListItem item;
    private final LocalifeNearSearchResult.LocalifeNearSearchList list;

    public ListClickHandler(LocalLifeNearSearchListItem item, LocalifeNearSearchResult.LocalifeNearSearchList list) {
        this.item = item;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after this handler was created is
        // still used.
        if (item.listener != null) {
            item.listener.onListClick(list);
        }
    }
}
