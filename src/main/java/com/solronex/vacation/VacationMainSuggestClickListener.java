/*
 * Item click on the home suggestion list: it skips non-suggestion items, hides the list and the
 * keyboard, then launches the product list. It uses the suggestion's key, or display when key is
 * null, and the cached city, defaulting to 北京.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.utils.PreferenceUtils;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.response.VacationSuggestionResult.VacationSuggestion;

/** 首页点了一条联想：收起联想，按它的关键字从缓存的出发城市打开产品列表 */
class VacationMainSuggestClickListener implements AdapterView.OnItemClickListener {
    private final VacationMainActivity activity;

    VacationMainSuggestClickListener(VacationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof VacationSuggestion)) {
            return;
        }
        // parent is the clicked suggestion list, so this closes the suggestions before the new
        // page opens.
        parent.setVisibility(View.GONE);
        activity.hideSoftInput();
        VacationSuggestion suggestion = (VacationSuggestion) item;
        VacationProductListParam param = new VacationProductListParam();
        param.query = suggestion.key != null ? suggestion.key : suggestion.display;
        param.dep = PreferenceUtils.getString("vacation_city_cache", "北京");
        VacationProductListActivity.launch(activity, param);
    }
}
