/*
 * List adapter for suggestion results: setItems replaces an owned copy of the list and refreshes,
 * and each row is a padded TextView that is built once and then reused through convertView.
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.vacation.result.VacationProductSuggestListResult.SuggestItem;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** 度假关键字联想：显示display（没有时key），有数量时附上线路数 */
class SuggestionAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Filled only by setItems, which copies the given entries, so later changes to the caller's
	 * list do not show.
	 */
	private final List<SuggestItem> items = new ArrayList<SuggestItem>();

	SuggestionAdapter(Context context) {
		this.context = context;
	}

	/** null清空 */
	void setItems(List<SuggestItem> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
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
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = BitmapHelper.dip2px(context, 12);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(context.getResources().getColor(R.color.common_color_black));
		}
		SuggestItem item = items.get(position);
		String text = item.display != null ? item.display : item.key;
		// Example: display "Sanya" with count 12 shows "Sanya  (12条)", while a count of 0 or less
		// shows just "Sanya"; key is used only when display is null.
		tv.setText(item.count > 0 ? text + "  (" + item.count + "条)" : text);
		return tv;
	}
}
