package com.solronex.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.BaseItemAdapter;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

public final class HotelListAdapter extends BaseItemAdapter {

	private static final int statusColors[] = {
		R.color.common_color_orange,
		R.color.common_color_orange,
		R.color.common_color_red,
		R.color.common_color_green,
		0,
		R.color.common_color_red
	};

	private final ImageFetcher imageFetcher;

	public HotelListAdapter(Context context, ImageFetcher imageFetcher, List<HotelListItem> ls) {
		super(context, ls);
		this.imageFetcher = imageFetcher;
	}

	/**
	 * Each new row gets the adapter's fetcher before it is bound. setData calls
	 * imageFetcher.loadImage, so a row without a fetcher would fail on its first bind.
	 */
	@Override
	protected final View newView(Context context, ViewGroup viewGroup) {
		HotelListAdapter$HotelListItemView base = new HotelListAdapter$HotelListItemView(context);
		base.setImageFetcher(imageFetcher);
		return base;
	}

	@Override
	protected final void bindView(View view, Context context, Object item, int pos) {
    	HotelListItem itemData = (HotelListItem) item;
    	HotelListAdapter$HotelListItemView base = (HotelListAdapter$HotelListItemView) view;
    	base.setData(itemData);
	}

	@Override
	public final Object getItem(int position) {
		return (HotelListItem) super.getItem(position);
	}
}
