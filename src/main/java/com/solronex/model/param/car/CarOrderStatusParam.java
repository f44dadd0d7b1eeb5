/*
 * Order-status request parameters: order id, encrypted phone and order strings, and the inherited
 * uuid.
 */
package com.solronex.model.param.car;

/**
 * 订单状态/chauf/order/status
 */
public class CarOrderStatusParam extends CarBaseParam {
	private static final long serialVersionUID = 1L;
	public String orderId;
	/**
	 * 手机号加密字符串
	 */
	public String phoneSign;
	public String orderSign;
}
