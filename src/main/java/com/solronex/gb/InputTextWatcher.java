/*
 * Drives the keyword search screen from the text box. After each edit it toggles the delete and
 * search buttons and switches the business state between the history and suggestion views.
 * Suggestions come from ImageFetcherFactory.suggestionCache when it holds a List for the keyword;
 * otherwise a GROUPBUY_SUGGESTION request goes out and its reply arrives at activity.mHandler.
 */
package com.solronex.gb;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.model.GroupbuySearchKeywordHistory;
import com.solronex.model.param.gb.GroupbuySuggestionParam;
import com.solronex.model.response.gb.GroupbuySuggestionResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.List;

/**
 * 关键字变化：空时显示历史、隐藏删除和搜索键；有字时取联想词（先查缓存）。
 * 点热门词、历史或联想词时 suggestEnabled 为 false，这一次不取联想词。
 */
public class InputTextWatcher implements TextWatcher {
	private final GroupbuyKeywordSearchActivity activity;

	public InputTextWatcher(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes text of only spaces count as empty, so "  " takes the empty branch.
		String keyword = s.toString().trim();
		if (keyword.length() == 0) {
			activity.deleteButton.setVisibility(View.GONE);
			activity.searchButton.setVisibility(View.GONE);
			activity.setBusinessState(BusinessState.SEARCH_SUGGEST_BAD);
			// History shows only while the input has focus and at least one entry exists;
			// otherwise the state stays at SEARCH_SUGGEST_BAD.
			if (activity.keywordInput.isFocused() && GroupbuySearchKeywordHistory.getInstance().getCount() > 0) {
				activity.historyAdapter.setData(GroupbuySearchKeywordHistory.getInstance().getHistories());
				activity.setBusinessState(BusinessState.SEARCH_HISTORY_OK);
			}
		} else {
			activity.deleteButton.setVisibility(View.VISIBLE);
			activity.searchButton.setVisibility(View.VISIBLE);
			activity.setBusinessState(BusinessState.SEARCH_HISTORY_BAD);
			if (activity.suggestEnabled) {
				// Set before the lookup, so it holds this keyword whether the suggestions come
				// from the cache or the network.
				activity.lastKeyword = keyword;
				Object cached = ImageFetcherFactory.suggestionCache.get(keyword);
				// instanceof also rejects a null cache miss, which falls through to the network
				// request.
				if (cached instanceof List) {
					activity.suggestionAdapter.setData((List<GroupbuySuggestionResult.Suggestion>) cached);
					activity.setBusinessState(BusinessState.SEARCH_SUGGEST_OK);
				} else {
					GroupbuySuggestionParam param = new GroupbuySuggestionParam();
					param.keyword = keyword;
					Request.startRequest(param, ServiceMap.GROUPBUY_SUGGESTION, activity.mHandler);
				}
			}
		}
		// Reset on every call, so a caller that cleared the flag before changing the text skips
		// suggestions for exactly that one change.
		activity.suggestEnabled = true;
	}
}
