/*
 * Runs on the base item adapter. newView makes a hotel list row and gives it the shared image
 * fetcher, and bindView only sets the hotel on it. Rows are drawn by the hotel list's own row
 * view, so both lists look alike.
 */
package com.solronex.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.BaseItemAdapter;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

/**
 * Rows of the last-minute list, drawn as the hotel list's rows.
 */
public class LastMinHotelAdapter extends BaseItemAdapter<HotelListItem> {
	private final ImageFetcher imageFetcher;

	public LastMinHotelAdapter(Context context, ImageFetcher imageFetcher, List<HotelListItem> hotels) {
		super(context, hotels);
		this.imageFetcher = imageFetcher;
	}

	@Override
	protected View newView(Context context, ViewGroup viewGroup) {
		HotelListAdapter.HotelListItemView view = new HotelListAdapter.HotelListItemView(context);
		// The fetcher is set once when the row is made; recycled rows keep it.
		view.setImageFetcher(imageFetcher);
		return view;
	}

	@Override
	protected void bindView(View view, Context context, Object item, int pos) {
		((HotelListAdapter.HotelListItemView) view).setData((HotelListItem) item);
	}
}
