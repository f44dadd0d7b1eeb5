/*
 * Applies the tapped sort key to the shared search parameters. It then returns them to the list
 * page, labelled with the filter name.
 */
package com.solronex.gb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;

/**
 * 选中一种排序即带着新的 sort 返回列表页。
 */
public class SortItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyListFilterActivity activity;

	public SortItemClickListener(GroupbuyListFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupbuyProductFilter filter = (GroupbuyProductFilter) parent.getItemAtPosition(position);
		// Rows with no item are ignored and the page stays open.
		if (filter == null) {
			return;
		}
		// The activity's searchParam is changed in place, so the other fields already set on it
		// travel back unchanged under the same key.
		activity.searchParam.sort = filter.key;
		Bundle result = new Bundle();
		result.putSerializable("GroupbuyProductAndSearchListParam", activity.searchParam);
		result.putString(GroupbuyListFilterActivity.filterNameKey, "排序");
		activity.qBackForResult(Activity.RESULT_OK, result);
	}
}
