/*
 * Handles a tap on one recommendation. A non-empty viewInfo.id has its preference flag set to
 * false; the bind-card id then calls checkPhoneReg and stops. Every other case opens
 * jumpInfo.jumpUrl when one is present.
 */
package com.solronex.gb;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.utils.PreferenceUtils;

/**
 * 支付成功页的推荐项：点过后不再显示“新”角标；绑卡推荐先查手机号是否注册，其余打开跳转地址。
 */
public class PayRecommendItemAction implements View.OnClickListener {
	private final GroupbuyTTSPayResultActivity activity;
	private final Recommend recommend;

	public PayRecommendItemAction(GroupbuyTTSPayResultActivity activity, Recommend recommend) {
		this.activity = activity;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		if (recommend.viewInfo != null && !TextUtils.isEmpty(recommend.viewInfo.id)) {
			// The preference key is the recommendation id itself, so each recommendation keeps its
			// own flag.
			PreferenceUtils.putBoolean(recommend.viewInfo.id, false);
			if ("JumpBindBankCard".equals(recommend.viewInfo.id)) {
				activity.checkPhoneReg();
				// Returning here means a bind-card item never opens its jumpUrl.
				return;
			}
		}
		if (recommend.jumpInfo != null && !TextUtils.isEmpty(recommend.jumpInfo.jumpUrl)) {
			activity.qStartActivity(recommend.jumpInfo.jumpUrl, null);
		}
	}
}
