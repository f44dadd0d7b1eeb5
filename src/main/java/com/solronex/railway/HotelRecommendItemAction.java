/*
 * Listener for hotel recommendations on the payment result page. Image and see-more clicks do
 * nothing, and an item click opens the bean's appId as an address.
 */
package com.solronex.railway;

import android.text.TextUtils;
import android.view.View;

import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelRecommendResult;

/** 支付成功页的酒店推荐：点某家酒店时打开它的地址。 */
class HotelRecommendItemAction implements HotelRecommendViewBuilder.OnClickListener {
    private final RailwayTTSPayResultActivity activity;

    HotelRecommendItemAction(RailwayTTSPayResultActivity activity) {
        this.activity = activity;
    }

    private void open(String url) {
        // A null or empty address opens nothing.
        if (!TextUtils.isEmpty(url)) {
            activity.qStartActivity(url, null);
        }
    }

    @Override
    public void onImageClick(View view) {
    }

    @Override
    public void onSeeMoreClick(View view) {
    }

    @Override
    public void onItemClick(View view, HotelRecommendResult.HotelRecommendBean bean) {
        // A null bean is ignored.
        if (bean != null) {
            open(bean.appId);
        }
    }
}
