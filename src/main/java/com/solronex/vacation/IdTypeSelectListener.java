/*
 * Copies the spinner choice into the traveler being edited on the add-traveler page.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

/** 选了证件类型：序号即证件类型代码（0 身份证、1 护照……） */
class IdTypeSelectListener implements AdapterView.OnItemSelectedListener {
	private final VacationAddTravelerActivity activity;

	IdTypeSelectListener(VacationAddTravelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position itself becomes the card type code, so the spinner entries must stay in code
		// order; for example, position 1 stores "1".
		activity.traveler.setCardType(String.valueOf(position));
		// The shown entry text is stored as the type name.
		activity.traveler.setCardTypeName(String.valueOf(parent.getItemAtPosition(position)));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
