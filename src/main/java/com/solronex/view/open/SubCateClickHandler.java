/*
 * Click handler for one sub-category cell. It forwards that sub-category to the item's listener,
 * and does nothing when no listener is set.
 */
package com.solronex.view.open;

import android.view.View;

import com.solronex.model.response.open.LocalifeNearSearchResult;

/** One sub-category cell: hands the sub-category to the item's listener. */
public class SubCateClickHandler implements View.OnClickListener {
    private final LocalLifeNearSearchListItem item;
    private final LocalifeNearSearchResult.LocalifeNearSearchSubCate subCate;

    public SubCateClickHandler(LocalLifeNearSearchListItem item, LocalifeNearSearchResult.LocalifeNearSearchSubCate subCate) {
        this.item = item;
        this.subCate = subCate;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the item on each click, so a listener assigned after
        // construction takes effect.
        if (item.listener != null) {
            item.listener.onSubCateClick(subCate);
        }
    }
}
