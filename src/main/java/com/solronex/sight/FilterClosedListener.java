/*
 * Runs when the filter menu closes. If the activity's reloading flag is not set, it only restores
 * the filter views from the current parameters. Otherwise it reads each filter's selection view,
 * turns the selected indices into a new filter list on listParam, resets the start offset and
 * reloads the sights.
 */
package com.solronex.sight;

import com.solronex.model.response.sight.SightListResult;
import com.solronex.view.FilterListChoiceView;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选菜单关闭：点了确定（reloading）时把各筛选项的选中值写入 listParam.filter 并重新查询；
 * 否则按 listParam 恢复筛选项。
 */
class FilterClosedListener implements SlidingMenu.OnClosedListener {
    private final SightListActivity activity;

    FilterClosedListener(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        if (!activity.reloading) {
            activity.updateFilterViews();
            return;
        }
        // Without filter definitions in the last result there is nothing to map indices to, so the
        // method returns without reloading.
        if (activity.result == null || activity.result.data == null || activity.result.data.filter == null) {
            return;
        }
        List<SightListResult.Filter> chosen = new ArrayList<SightListResult.Filter>();
        for (SightListResult.Filter filter : activity.result.data.filter) {
            if (filter.values == null || filter.values.length == 0) {
                continue;
            }
            // Each filter's choice view is found by a tag equal to the filter name; filters with
            // no matching view are skipped.
            FilterListChoiceView view = (FilterListChoiceView) activity.filterList.findViewWithTag(filter.name);
            if (view == null) {
                continue;
            }
            List<Integer> indices = view.getSelectedIndices();
            List<String> values = new ArrayList<String>();
            for (Integer i : indices) {
                // Index 0 and out-of-range indices are dropped. For example, indices [0, 2] on
                // values [v0, v1, v2] keep only v2.
                if (i != null && i > 0 && i < filter.values.length) {
                    values.add(filter.values[i]);
                }
            }
            // Filters with nothing kept are left out, so clearing every choice sends an empty
            // filter list.
            if (!values.isEmpty()) {
                SightListResult.Filter f = new SightListResult.Filter();
                f.name = filter.name;
                f.display = filter.display;
                f.values = values.toArray(new String[values.size()]);
                chosen.add(f);
            }
        }
        activity.listParam.filter = chosen;
        // Resetting start makes the reload begin at the first result rather than the old offset.
        activity.listParam.start = 0;
        activity.reloadSights();
    }
}
