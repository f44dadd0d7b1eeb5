package com.solronex.model.param.car;

/**
 * —————————————————————————————————————————————
 * 租车-取消订单
 * ——URL
 * 
 * /comapi.php/chauf/order/cancel
 * 
 * ——功能
 * 
 * 通过退订申请，全款退订预约/用车中的订单。
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String orderId
 * 
 * 订单id 是
 * 
 * —————————————————————————————————————————————
 */
public class CarChaufOrderCancelParam extends CarBaseParam {

	public static final String TAG = CarChaufOrderCancelParam.class
			.getSimpleName();
	private static final long serialVersionUID = 1L;

	/**
	 * Sent with phoneSign and orderSign; all three start null.
	 */
	public String orderId;
	public String phoneSign;
	public String orderSign;
}
