/*
 * Click handler for one business recommendation. It first records the click under the
 * recommendation's view id, then either starts card binding in the pay-result activity or opens
 * the jump URL.
 */
package com.solronex.sight;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.utils.PreferenceUtils;

/** 业务推荐：点后不再显示角标；绑卡推荐开始绑卡，其余打开跳转地址。 */
class RecommendClickListener implements View.OnClickListener {
    private final SightTTSPayResultActivity activity;
    private final BizRecommendResult.Recommend recommend;

    RecommendClickListener(SightTTSPayResultActivity activity, BizRecommendResult.Recommend recommend) {
        this.activity = activity;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        if (recommend.viewInfo != null && !TextUtils.isEmpty(recommend.viewInfo.id)) {
            // Writing false under the view id turns the badge off. This runs before the bind-card
            // check, so both paths record the click.
            PreferenceUtils.putBoolean(recommend.viewInfo.id, false);
            // A bind-card recommendation returns here, so its jump URL is never opened.
            if (SightTTSPayResultActivity.jumpBindBankCardTag.equals(recommend.viewInfo.id)) {
                activity.bindCard();
                return;
            }
        }
        // Reached when viewInfo is null, its id is empty, or the id is not the bind-card tag. An
        // empty URL makes the click do nothing.
        if (recommend.jumpInfo != null && !TextUtils.isEmpty(recommend.jumpInfo.jumpUrl)) {
            activity.qStartActivity(recommend.jumpInfo.jumpUrl, null);
        }
    }
}
