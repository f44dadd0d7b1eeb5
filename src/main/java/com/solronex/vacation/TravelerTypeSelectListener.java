/*
 * Spinner listener that updates the traveler's adult flag from the selected item's string value:
 * only an item equal to 儿童 clears it, and clearing the selection changes nothing.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

/** 选了旅客类型：“儿童”以外都算成人 */
class TravelerTypeSelectListener implements AdapterView.OnItemSelectedListener {
	private final VacationAddTravelerActivity activity;

	TravelerTypeSelectListener(VacationAddTravelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.traveler.setAdult(!"儿童".equals(String.valueOf(parent.getItemAtPosition(position))));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
