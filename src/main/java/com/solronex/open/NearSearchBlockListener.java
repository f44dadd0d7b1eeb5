/*
 * Turns a tap on a nearby-search category block into a list screen. It builds a LocalifeListParam
 * from the activity's common fields and sets the block's category and the search param's tid. It
 * then starts LocalLifeListActivity with the block name as title.
 */
package com.solronex.open;

import android.view.View;

import com.solronex.model.param.open.LocalifeListParam;
import com.solronex.model.param.open.LocalifeNearSearchParam;
import com.solronex.model.response.open.LocalifeNearSearchResult;

/** A category block of the nearby-search tab opens the list of that category. */
public class NearSearchBlockListener implements View.OnClickListener {
    private final LocalLifeMainActivity activity;
    private final LocalifeNearSearchResult.LocalifeNearSearchBlock block;
    /**
     * The nearby-search request param; only its tid is copied into each new list param.
     */
    private final LocalifeNearSearchParam param;

    public NearSearchBlockListener(LocalLifeMainActivity activity, LocalifeNearSearchResult.LocalifeNearSearchBlock block,
            LocalifeNearSearchParam param) {
        this.activity = activity;
        this.block = block;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        LocalifeListParam listParam = activity.fillCommonParams(new LocalifeListParam());
        listParam.cateId = block.cateId;
        listParam.tid = param.tid;
        LocalLifeListActivity.start(activity, listParam, block.name);
    }
}
