/*
 * Adapter for the LMFilterActivity sort list: each Option becomes a HotelSortItem row that shows
 * its value text and a tick taken from its selected flag.
 */
package com.solronex.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.response.hotel.HotelListResult.Option;
import com.solronex.view.HotelSortItem;

import java.util.List;

/**
 * Sort choices of the last-minute list (value is the label, key the sort number).
 */
public class SortOptionAdapter extends BaseAdapter {
	private final LMFilterActivity activity;
	private final Context context;
	private final List<Option> options;

	public SortOptionAdapter(LMFilterActivity activity, Context context, List<Option> options) {
		this.activity = activity;
		this.context = context;
		this.options = options;
	}

	@Override
	public int getCount() {
		// A null option list gives an empty list view.
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused only when it is a HotelSortItem, otherwise a new one is made.
		HotelSortItem item = convertView instanceof HotelSortItem ? (HotelSortItem) convertView : new HotelSortItem(context);
		Option option = options.get(position);
		// Unlike SortAdapter, the label is value and not display, and SortItemClickListener reads
		// the sort number from key.
		item.setText(option.value);
		item.setChecked(option.selected);
		return item;
	}
}
