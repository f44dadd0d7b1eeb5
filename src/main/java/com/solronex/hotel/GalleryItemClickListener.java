/*
 * Opens the hotel image page when a header photo is tapped. The page is built from the detail
 * result held by the header view: the hotel seq as ids, the city URL and the hotel name, with the
 * detail parameters and result passed along.
 */
package com.solronex.hotel;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.param.hotel.HotelImageParam;
import com.solronex.utils.ActivityLauncher;

/**
 * A tapped header photo opens the hotel's photos by category.
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final HotelDetailHeaderView headerView;

	public GalleryItemClickListener(HotelDetailHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap before the detail result has loaded, or when the result has no data or no dinfo,
		// does nothing.
		if (headerView.detailResult == null || headerView.detailResult.data == null
				|| headerView.detailResult.data.dinfo == null) {
			return;
		}
		// The tapped position is not used, so every photo opens the same page.
		HotelImageParam param = new HotelImageParam();
		param.ids = headerView.detailResult.data.dinfo.hotelSeq;
		param.cityUrl = headerView.detailResult.data.dinfo.cityUrl;
		// The header view's context is cast to ActivityLauncher, so the view must be hosted by an
		// activity that implements it.
		HotelImageDetailActivity.start((ActivityLauncher) headerView.getContext(),
				headerView.detailResult.data.dinfo.name, param, headerView.detailParam, headerView.detailResult);
	}
}
