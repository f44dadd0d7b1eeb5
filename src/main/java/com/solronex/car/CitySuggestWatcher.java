/*
 * Filters cities as the search text changes. An empty keyword returns to the tab matching the
 * domestic checkbox. Otherwise the results are stored as the activity's suggestions, given to the
 * search adapter, and shown on panel 3.
 */
package com.solronex.car;

import android.text.Editable;
import android.text.TextWatcher;
import qunar.lego.utils.Pair;
import android.view.View;

import com.solronex.model.response.car.City;
import com.solronex.utils.SuggestListItem;

import java.util.List;

/** 车车城市搜索框：按关键词查城市；关键词为空时回到城市列表 */
class CitySuggestWatcher implements TextWatcher {
	private final UTCityActivity activity;

	CitySuggestWatcher(UTCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		// The delete button uses the untrimmed length. Text of only spaces therefore shows the
		// button while the list falls back to the tab panel.
		activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (keyword.length() == 0) {
			// Panel 1 is chosen when the domestic tab is checked, otherwise panel 2.
			activity.showTabPanel(activity.domesticTab.isChecked() ? 1 : 2);
			return;
		}
		List<SuggestListItem<City>> list = activity.searchCities(keyword, activity.pageType);
		// The keyword is kept with its list so the activity knows which query the shown results
		// belong to.
		activity.suggestions = new Pair<String, List<SuggestListItem<City>>>(keyword, list);
		activity.searchAdapter.setData(list);
		activity.showTabPanel(3);
	}
}
