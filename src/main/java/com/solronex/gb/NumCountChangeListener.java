/*
 * Chooses how to recompute when the quantity changes. A selected package is reapplied. Pre-order
 * data whose required list is null or empty is reapplied in full. Otherwise only the total is
 * updated.
 */
package com.solronex.gb;

import com.solronex.model.response.gb.GroupbuyPreOrderResult.GroupbuyPreOrderData;
import com.solronex.view.NumChangedListener;

/**
 * 购买份数变化：小计变了，代金券档位要重新套用，再重算总价。
 */
public class NumCountChangeListener implements NumChangedListener {
	private final GroupbuyOrderActivity activity;
	private final GroupbuyPreOrderData data;

	public NumCountChangeListener(GroupbuyOrderActivity activity, GroupbuyPreOrderData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onNumChanged(int num) {
		if (activity.selectedPackage != null) {
			activity.selectPackage(activity.selectedPackage);
		} else if (data.required == null || data.required.isEmpty()) {
			activity.applyPreOrderData(data);
		} else {
			activity.updateTotal();
		}
	}
}
