/*
 * Helpers that turn filter lists into label text. The three label getters all return the value of
 * the first non-null selected filter, or null when the list is null or nothing is selected.
 * joinNames joins names with commas and gives an empty string for a null list.
 */
package com.solronex.gb.filter;

import android.text.TextUtils;

import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;

import java.util.List;

/**
 * 筛选标签文字：选中项的名称，多选城市名用逗号连起来。
 */
public final class FilterLabels {

	private FilterLabels() {
	}

	/** 第一个选中项的名称，没有选中项时为 null */
	public static String getSelectedLabel(List<GroupbuyProductFilter> filters) {
		if (filters != null) {
			for (GroupbuyProductFilter f : filters) {
				if (f != null && f.isSelected()) {
					return f.value;
				}
			}
		}
		return null;
	}

	public static String getSelectedName(List<GroupbuyProductFilter> filters) {
		return getSelectedLabel(filters);
	}

	public static String getLabel(List<GroupbuyProductFilter> filters) {
		return getSelectedLabel(filters);
	}

	public static String joinNames(List<String> names) {
		return names == null ? "" : TextUtils.join(",", names);
	}
}
