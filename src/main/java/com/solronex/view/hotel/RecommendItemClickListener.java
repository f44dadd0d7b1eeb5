/*
 * Routes clicks inside the hotel recommendation card by view id. The close icon hides the card,
 * and the head and foot go to the callback's image and see-more methods. Any other view is treated
 * as a hotel row: its HotelListItem tag is marked read and passed on as a bean converted by the
 * builder.
 */
package com.solronex.view.hotel;

import android.view.View;

import com.solronex.R;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.model.response.hotel.HotelRecommendResult.HotelRecommendData;
import com.solronex.utils.ViewTagUtils;

/**
 * Clicks of the recommendation card: 关闭 hides it, the head and the foot and each hotel go to the
 * builder's callback.
 */
public class RecommendItemClickListener implements View.OnClickListener {
	private final HotelRecommendView view;
	private final HotelRecommendViewBuilder.OnClickListener callback;
	private final HotelRecommendData data;

	public RecommendItemClickListener(HotelRecommendView view, HotelRecommendViewBuilder.OnClickListener callback,
			HotelRecommendData data) {
		this.view = view;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Closing is checked before the null check, so it works even when there is no callback.
		if (id == R.id.iv_cancel) {
			view.setVisibility(View.GONE);
			return;
		}
		if (callback == null) {
			return;
		}
		if (id == R.id.ll_head) {
			callback.onImageClick(v);
		} else if (id == R.id.ll_foot) {
			callback.onSeeMoreClick(v);
		} else {
			// Views that have no HotelListItem tag under itemTagKey are ignored. isRead is set on
			// the tagged item itself before the callback runs.
			Object item = ViewTagUtils.getTag(HotelRecommendView.itemTagKey, v);
			if (item instanceof HotelListItem) {
				((HotelListItem) item).isRead = true;
				callback.onItemClick(v, HotelRecommendViewBuilder.toBean((HotelListItem) item));
			}
		}
	}
}
