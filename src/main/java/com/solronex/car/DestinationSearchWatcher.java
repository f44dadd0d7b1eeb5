/*
 * Drives the destination search box. An empty keyword shows history. A keyword with cached results
 * shows them at once. Any other keyword posts a suggest message delayed by 300 ms, which the
 * handler callback turns into a request.
 */
package com.solronex.car;

import android.text.Editable;
import android.text.TextWatcher;

import com.solronex.model.response.car.Address;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/** 目的地搜索框：空时显示历史；有缓存的关键词直接显示，否则稍停后发请求 */
class DestinationSearchWatcher implements TextWatcher {
	private final UTDestinationActivity activity;

	DestinationSearchWatcher(UTDestinationActivity activity) {
		this.activity = activity;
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
		// Any pending suggest message is removed first. Typing within 300 ms therefore sends only
		// one request, for the last keyword.
		activity.mHandler.removeMessages(SearchTextWatcher.MSG_SUGGEST);
		if (keyword.length() == 0) {
			activity.showPanel(activity.historyListView);
			return;
		}
		// The cache key is the city code, a "$" and the keyword. For city code C and keyword "abc"
		// it is "C$abc".
		Object cached = ImageFetcherFactory.cache.get(activity.suggestParam.cityCode + "$" + keyword);
		// A null value or any non-List value counts as a cache miss and goes on to the delayed
		// request.
		if (cached instanceof List) {
			List<Address> list = (List<Address>) cached;
			activity.suggestAdapter.setData(list);
			// An empty cached list shows the empty-text view instead of the suggestion list.
			activity.showPanel(list.isEmpty() ? activity.emptyTextView : activity.suggestListView);
			return;
		}
		activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(SearchTextWatcher.MSG_SUGGEST, keyword), 300);
	}
}
