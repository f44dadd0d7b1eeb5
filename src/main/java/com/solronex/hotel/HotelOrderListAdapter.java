/*
 * Holds a reference to whatever list it is given and draws each row with a HotelOrderListItemView.
 * Each row is bound through the setData overload that matches the element's class. setOrders only
 * swaps the list, so a notify must follow if the adapter is already shown. replaceOrders swaps the
 * list and refreshes in one step.
 */
package com.solronex.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelOrderListItem;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.view.hotel.HotelOrderListItemView;

import java.util.List;

/**
 * Rows of hotel orders, local (HotelLocalOrdersItem) or from the account (HotelOrderListItem).
 * It shows the caller's list itself, so rows added to it show after notifyDataSetChanged.
 */
public class HotelOrderListAdapter extends BaseAdapter {
	private final Context context;
	private final ImageFetcher imageFetcher;
	private List<?> orders;

	public HotelOrderListAdapter(Context context, ImageFetcher imageFetcher) {
		this.context = context;
		this.imageFetcher = imageFetcher;
	}

	public void setOrders(List<?> orders) {
		this.orders = orders;
	}

	public void replaceOrders(List<?> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view of any other class is ignored and a new row is made.
		HotelOrderListItemView view = convertView instanceof HotelOrderListItemView ? (HotelOrderListItemView) convertView
				: new HotelOrderListItemView(context);
		Object item = getItem(position);
		if (item instanceof HotelLocalOrdersItem) {
			view.setData((HotelLocalOrdersItem) item, imageFetcher);
		} else if (item instanceof HotelOrderListItem) {
			view.setData((HotelOrderListItem) item, imageFetcher);
		}
		// Elements of any other class are not bound, and the row is returned as it was.
		return view;
	}
}
