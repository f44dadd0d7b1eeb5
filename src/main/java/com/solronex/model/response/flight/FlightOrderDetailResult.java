package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 机票订单详情查询 结果
 */
public class FlightOrderDetailResult extends BaseResult {

	/**
	 * Log tag only; nothing shown here reads it.
	 */
	public static final String TAG = "FlightOrderDetailResult";

	private static final long serialVersionUID = 1L;

	public FlightOrderDetailResult$FlightOrderDetailData data;
}
