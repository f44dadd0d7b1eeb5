/*
 * One object both shows the type list and receives the choice. The choice sets selectedType, tags
 * the item with its index and updates the label, then calls the four refresh methods in turn: mode
 * flags, type view, count limits and totals.
 */
package com.solronex.gb;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyTTSPreOrderResult;
import com.solronex.utils.dlg.AlertDialogBuilder;

/**
 * 有多种票型时点“产品类型”：列出票型，选中后按新票型刷新整页。
 */
public class ProductTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final GroupbuyTTSOrderActivity activity;
	private final String[] items;
	private final GroupbuyTTSPreOrderResult.GroupbuyTTSOrderPreData data;

	public ProductTypeClickListener(GroupbuyTTSOrderActivity activity, String[] items,
			GroupbuyTTSPreOrderResult.GroupbuyTTSOrderPreData data) {
		this.activity = activity;
		this.items = items;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		new AlertDialogBuilder(activity).setTitle("请选择产品类型").setItems(items, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes both items and data.tts.tts_types, so the two must list types in the same
		// order.
		activity.selectedType = data.tts.tts_types.get(which);
		activity.productTypeItem.setTag(R.id.itemProductType, which);
		activity.productTypeText.setText(activity.selectedType.type_name);
		activity.refreshModeFlags();
		activity.refreshTypeView();
		activity.refreshCountLimits();
		activity.refreshTotals();
	}
}
