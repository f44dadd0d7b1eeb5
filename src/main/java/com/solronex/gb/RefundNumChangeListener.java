/*
 * Keeps the refund count, refund price and shown price in step each time the quantity picker
 * changes.
 */
package com.solronex.gb;

import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult.RefundAbleInfo;
import com.solronex.view.NumChangedListener;

import java.util.List;

/**
 * 退订份数变化：按份数查可退金额并显示。
 */
public class RefundNumChangeListener implements NumChangedListener {
	private final GroupBuyOrderRefundRequestActivity activity;
	private final List<RefundAbleInfo> infos;

	public RefundNumChangeListener(GroupBuyOrderRefundRequestActivity activity, List<RefundAbleInfo> infos) {
		this.activity = activity;
		this.infos = infos;
	}

	@Override
	public void onNumChanged(int num) {
		activity.setRefundNum(num);
		// The price is looked up by count in the refundable-info list and stored as a string. It
		// must be stored before the next line reads it back through getTotalPrice.
		activity.setTotalPrice(String.valueOf(GroupBuyOrderRefundRequestActivity.findRefundPrice(num, infos)));
		activity.showPrice(activity.getTotalPrice());
	}
}
