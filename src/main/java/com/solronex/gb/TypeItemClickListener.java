/*
 * Writes the tapped type's key and value into the shared search parameters. It then returns them
 * to the list page, labelled with the filter name.
 */
package com.solronex.gb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;

/**
 * 选中一个类型即带着新的 tag 返回列表页。
 */
public class TypeItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyListFilterActivity activity;

	public TypeItemClickListener(GroupbuyListFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupbuyProductFilter filter = (GroupbuyProductFilter) parent.getItemAtPosition(position);
		if (filter == null) {
			return;
		}
		// Both the tag key and its display value are set. searchParam is changed in place and then
		// sent back whole.
		activity.searchParam.tag = filter.key;
		activity.searchParam.tagValue = filter.value;
		Bundle result = new Bundle();
		result.putSerializable("GroupbuyProductAndSearchListParam", activity.searchParam);
		result.putString(GroupbuyListFilterActivity.filterNameKey, "类型");
		activity.qBackForResult(Activity.RESULT_OK, result);
	}
}
