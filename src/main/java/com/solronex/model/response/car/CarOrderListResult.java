package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "CarLocalOrderInfoList";
	/**
	 * These values must match the preference keys written by CarOrderListData: CarLocalOrders and
	 * CarLocalOrders_UT.
	 */
	public static final String TAG_LOCAL_ORDERS = "CarLocalOrders";
	public static final String TAG_LOCAL_ORDERS_UT = "CarLocalOrders_UT";

	public CarOrderListResult$CarOrderListData data;
}
