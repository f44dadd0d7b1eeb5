package com.solronex.model.param.car;

/**
 * —————————————————————————————————————————————
 * 租车-确定取消订单
 * ——URL
 * 
 * /comapi.php/chauf/order/cancelconfirm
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
public class CarChaufOrderComfirmCancelParam extends CarBaseParam {

	public static final String TAG = CarChaufOrderComfirmCancelParam.class
			.getSimpleName();
	private static final long serialVersionUID = 1L;

	/**
	 * Same three fields as CarChaufOrderCancelParam, but sent to the cancelconfirm endpoint.
	 */
	public String orderId;
	public String orderSign;
	public String phoneSign;

}
