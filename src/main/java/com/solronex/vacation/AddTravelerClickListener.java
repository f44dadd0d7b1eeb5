package com.solronex.vacation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solronex.R;
import com.solronex.vacation.model.Traveler;

/** 添加旅客：姓名、证件号写入旅客，以“Traveler”返回；姓名或证件号为空时提示 */
class AddTravelerClickListener implements View.OnClickListener {
	private final VacationAddTravelerActivity activity;

	AddTravelerClickListener(VacationAddTravelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.nameEditText.getText().toString().trim();
		String cardId = activity.idNumberEditText.getText().toString().trim();
		if (!VacationAddTravelerActivity.hasText(name) || !VacationAddTravelerActivity.hasText(cardId)) {
			activity.qShowAlertMessage(R.string.notice, "请填写完整的旅客信息");
			return;
		}
		Traveler traveler = activity.traveler;
		traveler.setName(name);
		traveler.setCardId(cardId);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Traveler.TAG, traveler);
		activity.qBackForResult(Activity.RESULT_OK, bundle);
	}
}
