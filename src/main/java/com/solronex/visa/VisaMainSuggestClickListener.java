/*
 * Handles taps in the home screen's suggestion list. A tap on a VacationSuggestion hides the list
 * and the keyboard, then opens VisaTypeListActivity for that country.
 */
package com.solronex.visa;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.response.VacationSuggestionResult.VacationSuggestion;

/** 点了一条国家联想：打开该国的签证类型 */
class VisaMainSuggestClickListener implements AdapterView.OnItemClickListener {
	private final VisaMainActivity activity;

	VisaMainSuggestClickListener(VisaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a suggestion, including null, is ignored.
		if (!(item instanceof VacationSuggestion)) {
			return;
		}
		VacationSuggestion suggestion = (VacationSuggestion) item;
		parent.setVisibility(View.GONE);
		activity.hideSoftInput();
		Bundle args = new Bundle();
		// key is used as the country name; display is the fallback when key is null.
		args.putString("countryName", suggestion.key != null ? suggestion.key : suggestion.display);
		VisaTypeListActivity.start(activity, args);
	}
}
