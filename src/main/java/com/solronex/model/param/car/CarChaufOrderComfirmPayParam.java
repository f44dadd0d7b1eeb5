package com.solronex.model.param.car;

/**
 * —————————————————————————————————————————————
 * 租车-确定支付订单
 * ——URL
 * 
 * /comapi.php/chauf/order/payconfirm
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String orderId
 * 
 * 订单id 是
 * 
 * —————————————————————————————————————————————
 */
public class CarChaufOrderComfirmPayParam extends CarBaseParam {
	public static final String TAG = CarChaufOrderComfirmPayParam.class
			.getSimpleName();

	private static final long serialVersionUID = 1L;
	/**
	 * orderId is sent with the phone and order sign strings below; none has a default.
	 */
	public String orderId;
	/**
	 * 客户手机号加密字符串
	 */
	public String phoneSign;
	/**
	 * 订单号加密字符串
	 */
	public String orderSign;

}
