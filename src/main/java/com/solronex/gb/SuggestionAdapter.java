/*
 * Holds its own copy of the current suggestions and renders each suggestion's name as one text
 * row.
 */
package com.solronex.gb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuySuggestionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入关键字时的联想词列表。
 */
public class SuggestionAdapter extends BaseAdapter {
	private final GroupbuyKeywordSearchActivity activity;
	/**
	 * This list is never null, so getCount needs no guard.
	 */
	private final List<GroupbuySuggestionResult.Suggestion> items = new ArrayList<GroupbuySuggestionResult.Suggestion>();

	public SuggestionAdapter(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the list's contents rather than the list itself, so the caller's list is never
	 * held. A null argument clears the list, and notifyDataSetChanged redraws the view.
	 */
	public void setData(List<GroupbuySuggestionResult.Suggestion> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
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
		if (convertView == null) {
			// A row is inflated only when no recycled row is given.
			convertView = LayoutInflater.from(activity).inflate(R.layout.groupbuy_keyword_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_keyword)).setText(items.get(position).name);
		return convertView;
	}
}
