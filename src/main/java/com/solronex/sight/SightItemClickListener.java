/*
 * Item click handler for the sight list. It opens details only for real sight items and sends any
 * other row back to the row view itself.
 */
package com.solronex.sight;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.sight.SightListResult;

/** 点景点打开详情；广告、加载更多等行交给行自身处理。 */
class SightItemClickListener implements AdapterView.OnItemClickListener {
    private final SightListActivity activity;

    SightItemClickListener(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof SightListResult.Sight) {
            activity.showSightDetail((SightListResult.Sight) item);
        } else {
            // performClick runs the row's own click listener, for rows that are not sights.
            view.performClick();
        }
    }
}
