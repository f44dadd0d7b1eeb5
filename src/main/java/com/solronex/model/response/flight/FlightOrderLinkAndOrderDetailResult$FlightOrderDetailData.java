package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult$BaseData;

/**
 * 机票订单link+机票订单详情 数据
 * 
 */
public class FlightOrderLinkAndOrderDetailResult$FlightOrderDetailData implements BaseResult$BaseData {

	private static final long serialVersionUID = 1L;

	public FlightOrderDetailResult orderDetail;
}
