/*
 * Validates the passenger form and builds a passenger from the text fields and the picker tags. It
 * then returns the passenger, with its list position, to the caller as RESULT_OK.
 */
package com.solronex.gb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.param.gb.GroupbuyTTSOrderParam.GroupbuyTTSOrderPassengers;

/**
 * 编辑旅客页“完成”：姓名和证件号必填，带着旅客和它在列表中的序号（新增为 -1）返回。
 */
public class SavePassengerListener implements View.OnClickListener {
	private final GroupbuyEditPassengerActivity activity;

	public SavePassengerListener(GroupbuyEditPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.nameEdit.getText().toString().trim();
		String idNo = activity.idNoEdit.getText().toString().trim();
		// The name is checked before the ID number, so only the first missing field is reported.
		// After trim, input made only of whitespace counts as missing.
		if (TextUtils.isEmpty(name)) {
			activity.qShowAlertMessage(R.string.notice, "请输入旅客姓名");
			return;
		}
		if (TextUtils.isEmpty(idNo)) {
			activity.qShowAlertMessage(R.string.notice, "请输入证件号码");
			return;
		}
		// Both indices come from view tags set by the pickers; for example, TypePickerListener
		// stores the chosen row as an Integer under R.id.llType.
		int type = (Integer) activity.typeLayout.getTag(R.id.llType);
		int idType = (Integer) activity.idTypeLayout.getTag(R.id.llIdType);
		GroupbuyTTSOrderPassengers passenger = new GroupbuyTTSOrderPassengers();
		passenger.name = name;
		passenger.idNo = idNo;
		passenger.type = activity.types.get(type);
		passenger.typeShowDesc = activity.types.get(type);
		passenger.idType = idType;
		// The description index is clamped to the last entry. With three ID types, an idType of 5
		// reads entry 2, while idType itself is stored unchanged.
		passenger.idTypeDesc = activity.idTypes.get(Math.min(idType, activity.idTypes.size() - 1));
		Bundle result = new Bundle();
		result.putSerializable("passenger", passenger);
		result.putInt("index", activity.index);
		activity.qBackForResult(Activity.RESULT_OK, result);
	}
}
