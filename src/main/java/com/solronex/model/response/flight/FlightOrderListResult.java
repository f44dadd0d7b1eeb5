package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 机票订单查询 结果
 */
public class FlightOrderListResult extends BaseResult {

	/**
	 * Log tag only; nothing shown here reads it.
	 */
	public static final String TAG = "FlightOrderListResult";

	private static final long serialVersionUID = 1L;

	public FlightOrderListResult$FlightOrderListData data;
}
