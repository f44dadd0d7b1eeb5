/*
 * Wraps a list adapter and, when a top label is given, adds one extra row for it at position 0,
 * which shifts every inner position down by one. Changes in the inner adapter are forwarded, so
 * the list view refreshes. The label row gets its own view type, placed after all the inner
 * adapter's types.
 */
package com.solronex.hotel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.response.hotel.HotelListResult.ListTopLabel;

/**
 * The hotel rows with the list's top label (城市补贴 ...) as first row when the answer has one.
 */
public class TransitTrainAdapter extends BaseAdapter {
	private final Context context;
	private final BaseAdapter inner;
	private final ListTopLabel topLabel;

	public TransitTrainAdapter(Context context, BaseAdapter inner, ListTopLabel topLabel) {
		this.context = context;
		this.inner = inner;
		this.topLabel = topLabel;
		// The list view observes only this wrapper, so without this forwarding a refresh of the
		// inner data would never reach it.
		inner.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Returns 1 when the label row exists and 0 otherwise; e.g. with a label, position 3 maps to
	 * inner position 2.
	 */
	private int offset() {
		return topLabel == null ? 0 : 1;
	}

	@Override
	public int getCount() {
		return inner.getCount() + offset();
	}

	@Override
	public Object getItem(int position) {
		if (position < offset()) {
			return topLabel;
		}
		return inner.getItem(position - offset());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One more type than the inner adapter, kept for the label row even when there is no
		// label.
		return inner.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < offset()) {
			// Inner types run from 0 to count minus 1, so count itself is a free id for the label
			// row.
			return inner.getViewTypeCount();
		}
		return inner.getItemViewType(position - offset());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < offset()) {
			// The list recycles views by type, so a label-typed convertView is normally a label
			// view, but the check still guards the cast.
			HotelListAdapter.LowPriceItemView view = convertView instanceof HotelListAdapter.LowPriceItemView ? (HotelListAdapter.LowPriceItemView) convertView
					: new HotelListAdapter.LowPriceItemView(context);
			view.setData(topLabel);
			return view;
		}
		return inner.getView(position - offset(), convertView, parent);
	}
}
