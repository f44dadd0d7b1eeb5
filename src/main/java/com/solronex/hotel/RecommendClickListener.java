/*
 * Click handler for a business recommendation entry: it marks the entry as seen and opens its jump
 * address.
 */
package com.solronex.hotel;

import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PreferenceUtils;

/**
 * 业务推荐: the new-tag is not shown again once tapped; a jump address is opened.
 */
public class RecommendClickListener implements View.OnClickListener {
	private final BaseActivity activity;
	private final Recommend recommend;

	public RecommendClickListener(BaseActivity activity, Recommend recommend) {
		this.activity = activity;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		if (recommend.viewInfo != null && !TextUtils.isEmpty(recommend.viewInfo.id)) {
			// The flag is stored under the view id, and only when that id is non-empty.
			PreferenceUtils.putBoolean(recommend.viewInfo.id, false);
		}
		// The two steps are independent; a tap on an entry without a jump address only clears its
		// flag.
		if (recommend.jumpInfo != null && !TextUtils.isEmpty(recommend.jumpInfo.jumpUrl)) {
			activity.qStartActivity(recommend.jumpInfo.jumpUrl, null);
		}
	}
}
