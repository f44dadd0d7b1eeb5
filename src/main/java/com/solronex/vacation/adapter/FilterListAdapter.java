/*
 * Base for the vacation filter menus: it copies the given items, sizes the ListView once so every
 * row shows, and draws each row as a CheckedTextView. select stores the chosen value, writes the
 * matching item's name (or the title) onto the tab and redraws, and getView checks the row whose
 * value equals it. Subclasses only supply nameOf and valueOf, and a null value counts as an empty
 * string on both sides of the comparison.
 */
package com.solronex.vacation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.solronex.R;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 筛选菜单里的单选列表：每项一个名称和值。选中项打勾，页签显示选中的名称（“全部/不限”或未选时显示标题）；
 * 列表放在滚动菜单中，高度按行数撑开。
 */
abstract class FilterListAdapter<T> extends BaseAdapter {
	private static final int ROW_DP = 44;
	private final Context context;
	/**
	 * Holds its own copy of the list, so later additions or removals in the caller's list don't
	 * reach the adapter.
	 */
	private final List<T> items = new ArrayList<T>();
	private final ListView listView;
	private final CheckedTextView tab;
	private final String title;
	/**
	 * Null until select is first called; getView treats null like an empty string.
	 */
	private String selectedValue;

	FilterListAdapter(Context context, List<T> list, ListView listView, CheckedTextView tab, String title) {
		this.context = context;
		if (list != null) {
			items.addAll(list);
		}
		this.listView = listView;
		this.tab = tab;
		this.title = title;
		// Height is set only here, so the list fits the items given at construction: 5 items give
		// 5 × 44dp, converted to pixels.
		fitHeight();
	}

	abstract String nameOf(T item);

	abstract String valueOf(T item);

	/** 选中值为value的一项；null或空串选中“全部” */
	public void select(String value) {
		selectedValue = value == null ? "" : value;
		String name = null;
		for (T item : items) {
			// The first item with an equal value wins, and an item whose value is null matches an
			// empty selection.
			if (selectedValue.equals(valueOf(item) == null ? "" : valueOf(item))) {
				name = nameOf(item);
				break;
			}
		}
		if (tab != null) {
			// An empty selection always shows the title, even when an item with an empty value is
			// matched and checked.
			tab.setText(name == null || selectedValue.length() == 0 ? title : name);
		}
		notifyDataSetChanged();
	}

	private void fitHeight() {
		if (listView == null) {
			return;
		}
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		if (lp != null) {
			lp.height = BitmapHelper.dip2px(context, ROW_DP) * items.size();
			listView.setLayoutParams(lp);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = new CheckedTextView(context);
			row.setMinHeight(BitmapHelper.dip2px(context, ROW_DP));
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
			int pad = BitmapHelper.dip2px(context, 16);
			row.setPadding(pad, 0, pad, 0);
			row.setTextColor(context.getResources().getColor(R.color.common_color_black));
			row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
		}
		T item = items.get(position);
		row.setText(nameOf(item));
		String value = valueOf(item) == null ? "" : valueOf(item);
		// Check state and check mark are both reset on every bind, because a recycled row still
		// carries the state of the item it showed before.
		boolean checked = value.equals(selectedValue == null ? "" : selectedValue);
		row.setChecked(checked);
		row.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background : 0);
		return row;
	}
}
