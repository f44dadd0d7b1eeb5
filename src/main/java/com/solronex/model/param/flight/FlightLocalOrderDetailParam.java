/*
 * Carries a mobile number and an order number for fetching an order after phone verification.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightLocalOrderDetailParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	//根据手机号验证码获取订单
	public String mobile;
    public String orderNo;
}
