/*
 * Handles the red packet view on the payment result screen through the hotel recommendation
 * listener interface. Only the see-more click does anything; image and item clicks are empty.
 */
package com.solronex.flight;

import android.text.TextUtils;
import android.view.View;

import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelRecommendResult;

/** 红包提示浮层：点“查看更多”打开视图 tag 中的红包说明地址 */
class RedPkgClickListener implements HotelRecommendViewBuilder.OnClickListener {
    private final FlightTTSPayResultActivity activity;

    RedPkgClickListener(FlightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(View view) {
    }

    @Override
    public void onSeeMoreClick(View view) {
        // A null view, or a tag that is not a non-empty String, opens nothing. Otherwise the tag
        // is started as a URL through the activity.
        Object url = view == null ? null : view.getTag();
        if (url instanceof String && !TextUtils.isEmpty((String) url)) {
            activity.qStartActivity((String) url, null);
        }
    }

    @Override
    public void onItemClick(View view, HotelRecommendResult.HotelRecommendBean bean) {
    }
}
