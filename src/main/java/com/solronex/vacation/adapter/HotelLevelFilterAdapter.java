/*
 * Single-choice list for hotel level that shows each FilterHotellv's name, matches on its value,
 * and uses "按住宿等级" as the tab title.
 */
package com.solronex.vacation.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.solronex.vacation.result.VacationProductListFilterResult.FilterHotellv;

import java.util.List;

/** 住宿等级筛选列表 */
public class HotelLevelFilterAdapter extends FilterListAdapter<FilterHotellv> {

	public HotelLevelFilterAdapter(Context context, List<FilterHotellv> list, ListView listView,
			CheckedTextView tab) {
		// This title shows on the tab while nothing, or an empty value, is selected.
		super(context, list, listView, tab, "按住宿等级");
	}

	@Override
	String nameOf(FilterHotellv item) {
		return item.name;
	}

	@Override
	String valueOf(FilterHotellv item) {
		return item.value;
	}
}
