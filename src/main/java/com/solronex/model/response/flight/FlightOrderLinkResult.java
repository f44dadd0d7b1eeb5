package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 机票订单关联 结果
 */
public class FlightOrderLinkResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightOrderLinkResult$TTSOrderLinkData data;
}
