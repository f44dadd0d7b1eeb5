/*
 * Serves as both the view listener and the dialog listener: a click opens a dialog over
 * activity.idTypes, and a choice writes the picked index back to the activity's views.
 */
package com.solronex.gb;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.R;
import com.solronex.utils.dlg.AlertDialogBuilder;

/**
 * 编辑旅客页：列出可选项，选中后记下序号（标签 R.id.llIdType）并显示。
 */
public class IdTypePickerListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final GroupbuyEditPassengerActivity activity;

	public IdTypePickerListener(GroupbuyEditPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialogBuilder(activity).setTitle("请选择证件类型")
				.setItems(activity.idTypes.toArray(new String[0]), this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The tag holds the index into idTypes as a boxed Integer, so the same which also picks
		// the label on the next line.
		activity.idTypeLayout.setTag(R.id.llIdType, Integer.valueOf(which));
		activity.idTypeText.setText(activity.idTypes.get(which));
	}
}
