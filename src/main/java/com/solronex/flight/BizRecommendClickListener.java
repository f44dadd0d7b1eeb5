/*
 * Handles a tap on a recommended business: clears its badge flag, then opens its jump address when
 * it has one.
 */
package com.solronex.flight;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PreferenceUtils;

/** 业务推荐：点击后不再显示角标，有跳转地址时打开它 */
class BizRecommendClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final BizRecommendResult.Recommend recommend;

    BizRecommendClickListener(BaseActivity activity, BizRecommendResult.Recommend recommend) {
        this.activity = activity;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        if (recommend.viewInfo != null && !TextUtils.isEmpty(recommend.viewInfo.id)) {
            // The preference keyed by the view id is set to false before any jump, so the flag is
            // cleared even when there is nowhere to go.
            PreferenceUtils.putBoolean(recommend.viewInfo.id, false);
        }
        if (recommend.jumpInfo != null && !TextUtils.isEmpty(recommend.jumpInfo.jumpUrl)) {
            activity.qStartActivity(recommend.jumpInfo.jumpUrl, null);
        }
    }
}
