/*
 * When a branch phone number is selected, this asks for confirmation and then dials the number
 * through OrderActions.dial.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.R;
import com.solronex.click.SelectCallback;
import com.solronex.utils.dlg.QDlgFragBuilder;

/**
 * 分店列表里点了某家分店的电话：确认后拨打。
 */
public class SeasonSellingView implements SelectCallback {
	private final GroupbuyHotelBranchListActivity activity;

	public SeasonSellingView(GroupbuyHotelBranchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index, final String value) {
		// The selected string is the number in both the prompt and the dial. The index is ignored,
		// and the cancel button has no listener.
		QDlgFragBuilder.createConfirmDialog(activity, activity.getString(R.string.notice), "是否拨打电话" + value,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						OrderActions.dial(activity, value);
					}
				}, null).show();
	}
}
