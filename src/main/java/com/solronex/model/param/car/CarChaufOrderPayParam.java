package com.solronex.model.param.car;

/**
 * —————————————————————————————————————————————
 * 租车-支付订单
 * ——URL
 * 
 * /comapi.php/chauf/order/pay
 * 
 * ——功能
 * 
 * 代驾订单完成后的支付操作
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String orderId
 * 
 * 订单id 是
 * 
 * —————————————————————————————————————————————
 */
public class CarChaufOrderPayParam extends CarBaseParam {

	public static final String TAG = CarChaufOrderPayParam.class.getSimpleName();

	private static final long serialVersionUID = 1L;

	/**
	 * orderId and both sign strings start null; only payVersion has a default, "1".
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
	/**
	 * 支付接口版本
	 */
	public String payVersion = "1";
}
