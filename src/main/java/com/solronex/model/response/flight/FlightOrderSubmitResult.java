package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 机票订单提交 结果
 */
public class FlightOrderSubmitResult extends BaseResult {

	public static final String TAG = "FlightOrderSubmitResult";

	private static final long serialVersionUID = 1L;

	public FlightOrderSubmitResult$FlightOrderSubmitData data;
}
