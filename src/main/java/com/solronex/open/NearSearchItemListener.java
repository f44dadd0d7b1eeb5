/*
 * Opens the category list for a tapped section or sub-category of the nearby-search tab; both
 * callbacks go through openList and differ only in the category id and title they pass.
 */
package com.solronex.open;

import com.solronex.model.param.open.LocalifeListParam;
import com.solronex.model.param.open.LocalifeNearSearchParam;
import com.solronex.model.response.open.LocalifeNearSearchResult;
import com.solronex.view.open.ListItemListener;

/** A section of the nearby-search tab, or one of its sub-categories, opens the list of that category. */
public class NearSearchItemListener implements ListItemListener {
    private final LocalLifeMainActivity activity;
    private final LocalifeNearSearchParam param;

    public NearSearchItemListener(LocalLifeMainActivity activity, LocalifeNearSearchParam param) {
        this.activity = activity;
        this.param = param;
    }

    /**
     * A fresh param is built and filled with the activity's common fields on each tap, so nothing
     * carries over between taps; tid comes from the nearby-search param given at construction.
     */
    private void openList(String cateId, String title) {
        LocalifeListParam listParam = activity.fillCommonParams(new LocalifeListParam());
        listParam.cateId = cateId;
        listParam.tid = param.tid;
        LocalLifeListActivity.start(activity, listParam, title);
    }

    @Override
    public void onListClick(LocalifeNearSearchResult.LocalifeNearSearchList list) {
        openList(list.cateId, list.cateName);
    }

    @Override
    public void onSubCateClick(LocalifeNearSearchResult.LocalifeNearSearchSubCate subCate) {
        openList(subCate.cateId, subCate.name);
    }
}
