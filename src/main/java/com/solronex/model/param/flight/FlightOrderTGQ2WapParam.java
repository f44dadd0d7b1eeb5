/*
 * Carries an order number, mobile, domain and otaType together with a type that is TYPE_CHANGE (0)
 * or TYPE_REFUND (1).
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseParam;

public class FlightOrderTGQ2WapParam extends BaseParam {

	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_CHANGE = 0;
	public static final int TYPE_REFUND = 1;
	
	//去wap退改签时带入：0改签  1退票
	public int type;
	public String orderNo;
	public String mobile;
	//增加domain参数，区分是国内还是国际订单
	public String domain;
	public int otaType;

	/**
	 * Only orderNo is set here. type stays 0, which equals TYPE_CHANGE, unless the caller assigns
	 * it.
	 */
	public FlightOrderTGQ2WapParam(String orderNo) {
		this.orderNo = orderNo;
	}
}
