/*
 * Click handler for the add-traveller form: it requires a non-blank trimmed name and ID number,
 * fills the activity's own Traveller from the form and the selected indexes, marks it chosen and
 * returns it with RESULT_OK.
 */
package com.solronex.vacation;

import android.os.Bundle;
import android.view.View;

import com.solronex.R;
import com.solronex.vacation.model.Traveller;

/**
 * 提交新旅客：姓名、证件号（去掉首尾空白）、旅客类型、证件类型（序号即证件类型代码）、出境记录，
 * 以“Traveler”返回给上一页。姓名或证件号为空时提示，不返回。
 */
class SubmitListener implements View.OnClickListener {
	private final VacationAddTravellerActivity activity;

	SubmitListener(VacationAddTravellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.travellerNameEdit.getText().toString().trim();
		String cardId = activity.idNumberEdit.getText().toString().trim();
		if (name.length() == 0 || cardId.length() == 0) {
			activity.qShowAlertMessage(R.string.notice, "请填写完整的旅客信息");
			return;
		}
		Traveller traveller = activity.traveller;
		traveller.setName(name);
		traveller.setCardId(cardId);
		// With no type array the traveller counts as adult; otherwise only the exact label 儿童
		// makes a child.
		String type = activity.travellerTypes == null ? "成人" : activity.travellerTypes[activity.selectedTravellerType];
		traveller.setAdult(!"儿童".equals(type));
		// The card index is stored as the type code, so index 2 becomes "2"; the same card label
		// fills both the name field and the string field.
		traveller.setCardType(String.valueOf(activity.selectedCardType));
		traveller.setCardTypeName(activity.cardTypes[activity.selectedCardType]);
		traveller.setCardTypeStr(activity.cardTypes[activity.selectedCardType]);
		traveller.setAbroadRecord(activity.selectedAbroadRecord);
		traveller.setAbroadRecordStr(activity.abroadRecords[activity.selectedAbroadRecord]);
		traveller.setChosen(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Traveller.TAG, traveller);
		activity.qBackForResult(android.app.Activity.RESULT_OK, bundle);
	}
}
