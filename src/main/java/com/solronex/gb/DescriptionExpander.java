/*
 * Run once the refund description has a layout, it checks whether the last visible line was
 * ellipsized and shows or hides the more link to match. As the link's click listener, it lifts the
 * line limit.
 */
package com.solronex.gb;

import android.text.Layout;
import android.view.View;

/**
 * 退款说明被截断（末行有省略号）时显示“展开”链接，点击后显示全文。
 */
public class DescriptionExpander implements Runnable, View.OnClickListener {
	private final GroupBuyOrderRefundResultActivity activity;

	public DescriptionExpander(GroupBuyOrderRefundResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Layout layout = activity.descriptionContent.getLayout();
		// A null layout, which means the view has not been measured yet, counts as not cut, so the
		// link is hidden.
		boolean cut = layout != null && layout.getLineCount() > 0
				&& layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
		if (activity.moreLink != null) {
			activity.moreLink.setVisibility(cut ? View.VISIBLE : View.GONE);
		}
		GroupBuyOrderRefundResultActivity.setOnClickListenerIfPresent(activity.moreLink, this);
	}

	@Override
	public void onClick(View v) {
		// Clearing the ellipsize setting and raising max lines to Integer.MAX_VALUE lets the text
		// show all its lines.
		activity.descriptionContent.setEllipsize(null);
		activity.descriptionContent.setMaxLines(Integer.MAX_VALUE);
		v.setVisibility(View.GONE);
	}
}
