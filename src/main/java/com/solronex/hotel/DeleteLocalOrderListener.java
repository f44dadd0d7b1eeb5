/*
 * Once the dialog is confirmed, removes one order from the local order store by its order number.
 * Nothing on the detail screen is refreshed here.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;

/**
 * A linked order leaves the local orders.
 */
public class DeleteLocalOrderListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;
	private final HotelLocalOrdersItem order;

	public DeleteLocalOrderListener(HotelOrderDetailActivity activity, HotelLocalOrdersItem order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HotelLocalOrderList.deleteLocalOrderById(order.orderNo);
	}
}
