/*
 * Lists terminal search results as single text rows: setData copies the given list into the
 * adapter's own list and notifies the view, and getView shows each terminal's display text.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.Terminal;

import java.util.ArrayList;
import java.util.List;

/** 航站楼搜索结果 */
public class TerminalSearchAdapter extends BaseAdapter {
	private final Context context;
	private final List<Terminal> terminals = new ArrayList<Terminal>();

	public TerminalSearchAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Terminal> list) {
		// Clearing first means a null list empties the results instead of keeping the old ones;
		// the caller's list is copied, not held.
		terminals.clear();
		if (list != null) {
			terminals.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return terminals.size();
	}

	@Override
	public Terminal getItem(int position) {
		return terminals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; otherwise a city_list_item row is
		// inflated, which the cast expects to be a TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, R.layout.city_list_item, null);
		view.setText(getItem(position).getShowText());
		return view;
	}
}
