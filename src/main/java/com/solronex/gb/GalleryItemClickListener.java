/*
 * Opens the full-size gallery from a header image tap on the hotel groupbuy detail page.
 */
package com.solronex.gb;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 点酒店团购详情的头图，打开大图浏览，从点中的那张开始。
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyHotelDetailActivity activity;

	public GalleryItemClickListener(GroupbuyHotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until the detail data and its large-image list have loaded.
		if (activity.detailResult == null || activity.detailResult.data == null
				|| activity.detailResult.data.bigImgs == null) {
			return;
		}
		// Passes a new ArrayList copy of the images, and the tapped position becomes the starting
		// index.
		GroupbuyImageGalleryActivity.start(activity, new ArrayList<String>(activity.detailResult.data.bigImgs),
				activity.detailResult.data.hotelName, position);
	}
}
