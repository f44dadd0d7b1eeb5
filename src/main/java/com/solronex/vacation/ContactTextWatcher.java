/*
 * Rechecks the submit button on the fill-order page after one of the count fields changes.
 */
package com.solronex.vacation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** 人数（成人、儿童、房间、套餐）输入变化后，按新人数判断还能否添加旅客 */
class ContactTextWatcher implements TextWatcher {
	private final VacationFillOrderActivity activity;
	private final EditText edit;

	ContactTextWatcher(VacationFillOrderActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An emptied field is skipped, so clearing a count to retype it keeps the button state
		// from the last non-empty value.
		if (edit.getText().length() > 0) {
			activity.updateSubmitButton();
		}
	}
}
