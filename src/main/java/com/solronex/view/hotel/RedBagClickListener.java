package com.solronex.view.hotel;

import android.view.View;

import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelRecommendResult.HotelRecommendData;

/**
 * A tap on the red-envelope strip is its 查看更多; the strip carries the envelope's page as tag.
 */
public class RedBagClickListener implements View.OnClickListener {
	private final HotelRedBagRecommendView view;
	private final HotelRecommendViewBuilder builder;
	private final HotelRecommendData data;

	public RedBagClickListener(HotelRedBagRecommendView view, HotelRecommendViewBuilder builder, HotelRecommendData data) {
		this.view = view;
		this.builder = builder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (data.redPkgInfo != null) {
			v.setTag(data.redPkgInfo.moreUrl);
		}
		builder.getRedBagCallback().onSeeMoreClick(v);
	}
}
