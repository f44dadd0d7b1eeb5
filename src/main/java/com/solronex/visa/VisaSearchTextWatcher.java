/*
 * Text watcher for the country search box. After every edit it refilters countries with the
 * trimmed text, shows the suggestion list and toggles the clear button.
 */
package com.solronex.visa;

import android.text.Editable;
import android.text.TextWatcher;

/** 国家搜索框：按输入过滤国家，结果放进联想列表 */
class VisaSearchTextWatcher implements TextWatcher {
	private final VisaSearchActivity activity;

	VisaSearchTextWatcher(VisaSearchActivity activity) {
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
		// Because of the trim, input of only spaces searches with an empty string and hides the
		// clear button.
		String text = s.toString().trim();
		activity.suggestAdapter.setData(VisaSearchActivity.searchCountries(text));
		VisaSearchActivity.showSuggestList(activity);
		// The clear button may be absent, so it is toggled only when present.
		if (activity.clearButton != null) {
			activity.clearButton.setVisibility(text.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
		}
	}
}
