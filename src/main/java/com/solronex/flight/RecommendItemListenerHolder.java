/*
 * Routes clicks from the hotel recommendation view on the payment result screen to URLs. Image and
 * see-more clicks read the URL from the clicked view's tag, and item clicks use the bean's appId.
 * All three go through open, which starts the URL only if it is a non-empty String.
 */
package com.solronex.flight;

import android.text.TextUtils;
import android.view.View;

import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.response.hotel.HotelRecommendResult;

/** 支付成功页的酒店推荐：点某家酒店或“查看更多”时打开对应地址 */
class RecommendItemListenerHolder implements HotelRecommendViewBuilder.OnClickListener {
    private final FlightTTSPayResultActivity activity;

    RecommendItemListenerHolder(FlightTTSPayResultActivity activity) {
        this.activity = activity;
    }

    /**
     * This takes Object so view tags of any type can be passed. Non-String values, null and empty
     * strings are ignored.
     */
    private void open(Object url) {
        if (url instanceof String && !TextUtils.isEmpty((String) url)) {
            activity.qStartActivity((String) url, null);
        }
    }

    @Override
    public void onImageClick(View view) {
        // A null view becomes a null URL, which open ignores.
        open(view == null ? null : view.getTag());
    }

    @Override
    public void onSeeMoreClick(View view) {
        open(view == null ? null : view.getTag());
    }

    @Override
    public void onItemClick(View view, HotelRecommendResult.HotelRecommendBean bean) {
        // A null bean is ignored before open is reached.
        if (bean != null) {
            open(bean.appId);
        }
    }
}
