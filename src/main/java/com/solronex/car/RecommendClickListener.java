/*
 * Click handler for a recommendation on the pay result page. The recommendation's id decides
 * between a bind-card path and simply opening its jump URL.
 */
package com.solronex.car;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.param.uc.UCCheckPhoneRegParam;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.PreferenceUtils;

/** 支付结果页的业务推荐：点后不再显示角标；绑卡推荐先查手机是否注册，其余打开跳转地址 */
class RecommendClickListener implements View.OnClickListener {
	private final ChaufSubmitResultActivity activity;
	private final BizRecommendResult.Recommend recommend;

	RecommendClickListener(ChaufSubmitResultActivity activity, BizRecommendResult.Recommend recommend) {
		this.activity = activity;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		if (recommend.viewInfo != null && !TextUtils.isEmpty(recommend.viewInfo.id)) {
			// The id is used as a preference key and set to false before any navigation happens.
			PreferenceUtils.putBoolean(recommend.viewInfo.id, false);
			// For the bind-card id the jump URL is never used. With a known phone, a registration
			// check goes to the activity's handler; without one, startBindCard runs directly.
			if (ChaufSubmitResultActivity.bindCardTag.equals(recommend.viewInfo.id)) {
				if (!TextUtils.isEmpty(activity.payResult.phone)) {
					UCCheckPhoneRegParam param = new UCCheckPhoneRegParam();
					param.phone = activity.payResult.phone;
					Request.startRequest(param, ServiceMap.UC_CHECK_PHONE_REG, activity.mHandler,
							Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
				} else {
					activity.startBindCard();
				}
				return;
			}
		}
		// A recommendation with no view id, or with any other id, opens jumpInfo.jumpUrl when it
		// is non-empty; otherwise the click does nothing.
		if (recommend.jumpInfo != null && !TextUtils.isEmpty(recommend.jumpInfo.jumpUrl)) {
			activity.qStartActivity(recommend.jumpInfo.jumpUrl, null);
		}
	}
}
