/*
 * Order-detail request parameters: the order id plus the encrypted phone and order strings, with
 * the inherited session uuid.
 */
package com.solronex.model.param.car;

/**
 * 订单详情/chauf/order/detail
 */
public class CarOrderDetailParam extends CarBaseParam {

	public static final String TAG = CarOrderDetailParam.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	public String phoneSign;
	/**
	 * 订单号，现在是唯一id
	 */
	public String orderId;
	/**
	 * 订单号加密字符串
	 */
	public String orderSign;

}
