package com.solronex.view.open;

import com.solronex.model.response.open.LocalifeNearSearchResult;

/** Taps in a nearby-search section: its header button, or one of its sub-categories. */
public interface ListItemListener {
    void onListClick(LocalifeNearSearchResult.LocalifeNearSearchList list);

    void onSubCateClick(LocalifeNearSearchResult.LocalifeNearSearchSubCate subCate);
}
