/*
 * Adapter that shows the saved search keywords from its own copy of the list.
 */
package com.solronex.gb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.GroupbuySearchKeywordHistory;
import com.solronex.model.response.gb.GroupbuySearcKeyWordHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购搜索历史关键字列表。
 */
public class HistoryAdapter extends BaseAdapter {
	private final GroupbuyKeywordSearchActivity activity;
	/**
	 * A private copy, so clearing the stored history does not change the rows until setData is
	 * called.
	 */
	private final List<GroupbuySearcKeyWordHistoryItem> items = new ArrayList<GroupbuySearcKeyWordHistoryItem>();

	public HistoryAdapter(GroupbuyKeywordSearchActivity activity) {
		this.activity = activity;
		// Fills the list with the histories saved at construction time.
		items.addAll(GroupbuySearchKeywordHistory.getInstance().getHistories());
	}

	/**
	 * Replaces all the contents; null leaves the list empty. It always notifies the list view.
	 */
	public void setData(List<GroupbuySearcKeyWordHistoryItem> data) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.groupbuy_keyword_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_keyword)).setText(items.get(position).keyWord);
		return convertView;
	}
}
