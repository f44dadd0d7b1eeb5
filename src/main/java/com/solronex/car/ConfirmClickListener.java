/*
 * Positive button shared by two pages, and the constructor chooses the mode. On the chauffeur page
 * the picked time is saved and shown. On the terminal page the chosen terminal is returned as the
 * activity result.
 */
package com.solronex.car;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.model.response.car.Terminal;
import com.solronex.view.car.MDHMDatePicker;

import java.util.Calendar;

/**
 * 代驾页：确定所选用车时间并显示；航站楼页：确定换航站楼（已带入的航班数据由上一页清空）
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	/**
	 * Only the field pair set by the constructor used is non-null; onClick chooses its branch from
	 * chaufActivity.
	 */
	private ChaufMainActivity chaufActivity;
	private MDHMDatePicker picker;
	private CarTerminalListActivity terminalActivity;
	private Terminal terminal;

	ConfirmClickListener(ChaufMainActivity activity, MDHMDatePicker picker) {
		this.chaufActivity = activity;
		this.picker = picker;
	}

	ConfirmClickListener(CarTerminalListActivity activity, Terminal terminal) {
		this.terminalActivity = activity;
		this.terminal = terminal;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (chaufActivity != null) {
			Calendar date = picker.getSelectedDate();
			// The Calendar object from the picker is stored directly as useTime, and the same
			// object is then formatted for display.
			chaufActivity.useTime = date;
			// Calendar.MONTH is zero-based, so 1 is added. Index 0 is shown as month 1.
			chaufActivity.useTimeItem.setRightText(date.get(Calendar.YEAR) + "-"
					+ ChaufMainActivity.padTwoDigits(date.get(Calendar.MONTH) + 1) + "-"
					+ ChaufMainActivity.padTwoDigits(date.get(Calendar.DAY_OF_MONTH)) + " "
					+ ChaufMainActivity.padTwoDigits(date.get(Calendar.HOUR_OF_DAY)) + ":"
					+ ChaufMainActivity.padTwoDigits(date.get(Calendar.MINUTE)));
		} else {
			Bundle bundle = new Bundle();
			// The terminal goes into the bundle under Terminal.TAG and is returned with RESULT_OK
			// for the previous page to read.
			bundle.putSerializable(Terminal.TAG, terminal);
			terminalActivity.qBackForResult(Activity.RESULT_OK, bundle);
		}
	}
}
