package com.solronex.model.param.car;

/**
 * 
 * —————————————————————————————————————————————
 * 租车-订单操作
 * ——URL /comapi.php/chauf/order/operate
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String orderId
 * 
 * 订单id 是 int actId 操作的状态id
 * 
 * 0 - 其他操作 1 - 取消下单➡️预约取消 2 - 到达上车点 3 - 接到客户 4 - 行程结束 5 - 客户
 * 取消 6 - 行程开始 7 - 预约成功 8 - 正在赴约 9 - 客户改变行程 是 String params 参数说明 否
 * —————————————————————————————————————————————
 */
public class CarOrderOperateParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;

	public String orderId;
	/**
	 * 手机号加密字符串
	 */
	public String phoneSign;
	/**
	 * 订单号加密字符串
	 */
	public String orderSign;
	/**
	 * Takes the codes 0 to 9 listed above; the default 0 means another operation.
	 */
	public int actId;
	/**
	 * Optional; null when unset.
	 */
	public String params;
}
