/*
 * Single-choice filter list for departure date, and on visa pages for processing time or delivery
 * method. It shows each FilterMonth's name and matches on its value, and leaves selection, tab
 * text and row drawing to FilterListAdapter.
 */
package com.solronex.vacation.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.solronex.vacation.result.VacationProductListFilterResult.FilterMonth;

import java.util.List;

/** 出发日期（签证：办理时间、快递方式）筛选列表 */
public class DateFilterAdapter extends FilterListAdapter<FilterMonth> {

	public DateFilterAdapter(Context context, List<FilterMonth> list, ListView listView, CheckedTextView tab,
			String title) {
		super(context, list, listView, tab, title);
	}

	public void setSelectedValue(String value) {
		select(value);
	}

	@Override
	String nameOf(FilterMonth item) {
		return item.name;
	}

	@Override
	String valueOf(FilterMonth item) {
		return item.value;
	}
}
