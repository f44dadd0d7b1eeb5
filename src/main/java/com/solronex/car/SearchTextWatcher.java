/*
 * Text watcher shared by three pages. Each constructor sets exactly one activity field, and
 * afterTextChanged branches on whichever field is non-null. The city page searches at once and the
 * terminal page filters locally. The address page uses a keyword cache or else a 300 ms delayed
 * MSG_SUGGEST that PositionCallback turns into a request.
 */
package com.solronex.car;

import android.text.Editable;
import android.text.TextWatcher;
import qunar.lego.utils.Pair;
import android.view.View;

import com.solronex.model.response.car.Address;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/**
 * 搜索框：城市页按关键词查城市；地址页按关键词查地址（先查缓存，否则稍停后发请求）；
 * 航站楼页按关键词过滤航站楼。关键词为空时回到原来的列表。
 */
class SearchTextWatcher implements TextWatcher {
	/**
	 * Message code shared with SearchKeyListener and PositionCallback.
	 */
	static final int MSG_SUGGEST = 1;
	private CarCityActivity cityActivity;
	private CarPositionActivity positionActivity;
	private CarTerminalListActivity terminalActivity;

	SearchTextWatcher(CarCityActivity activity) {
		this.cityActivity = activity;
	}

	SearchTextWatcher(CarPositionActivity activity) {
		this.positionActivity = activity;
	}

	SearchTextWatcher(CarTerminalListActivity activity) {
		this.terminalActivity = activity;
	}

	/**
	 * Also called by TabCheckedListener. It runs the suggestion search for the current type and
	 * tab, stores the keyword paired with the result list in cityGroups, and fills the search
	 * adapter.
	 */
	@SuppressWarnings("unchecked")
	static void searchCities(CarCityActivity activity, String keyword) {
		List list = CarCityActivity.searchSuggestions(activity, keyword, activity.type, activity.foreignTab.isChecked());
		activity.cityGroups = new Pair(keyword, list);
		activity.searchAdapter.setData(list);
		// 3 搜索结果
		activity.showPanel(3);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		if (cityActivity != null) {
			// The delete button follows the raw length, so text made only of spaces shows it while
			// the trimmed keyword is empty. In that case panel 2 shows when the foreign tab is
			// checked, otherwise panel 1.
			cityActivity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			if (keyword.length() == 0) {
				cityActivity.showPanel(cityActivity.foreignTab.isChecked() ? 2 : 1);
			} else {
				searchCities(cityActivity, keyword);
			}
		} else if (positionActivity != null) {
			CarPositionActivity a = positionActivity;
			// Every change drops the pending delayed suggestion, so only the last keyword left
			// unchanged for 300 ms is sent.
			a.mHandler.removeMessages(MSG_SUGGEST);
			if (keyword.length() == 0) {
				// An empty keyword shows history while the field has focus, otherwise the nearby
				// list.
				a.showPanel(a.searchEdit.hasFocus() ? a.historyListView : a.nearbyListView);
				return;
			}
			// The cache key joins city code and keyword with a dollar sign; for example, code 010
			// and keyword air give "010$air". A cached list skips the request, and an empty cached
			// list shows the empty view.
			Object cached = ImageFetcherFactory.cache.get(a.suggestParam.cityCode + "$" + keyword);
			if (cached instanceof List) {
				List<Address> list = (List<Address>) cached;
				a.suggestAdapter.setData(list);
				a.showPanel(list.isEmpty() ? a.emptyView : a.suggestListView);
				return;
			}
			// The keyword rides in the message as obj; PositionCallback writes it into
			// suggestParam when the message fires.
			a.mHandler.sendMessageDelayed(a.mHandler.obtainMessage(MSG_SUGGEST, keyword), 300);
		} else if (terminalActivity != null) {
			CarTerminalListActivity a = terminalActivity;
			// The clear icon also follows the raw length, while the view state follows the trimmed
			// keyword.
			a.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			if (keyword.length() == 0) {
				a.setViewState(CarTerminalListActivity.MAIN_VIEW);
			} else {
				a.searchAdapter.setData(a.filterTerminals(keyword));
				a.setViewState(CarTerminalListActivity.SEARCH_VIEW);
			}
		}
	}
}
