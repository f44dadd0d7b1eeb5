package com.solronex.model.param.car;

/**
 * 
 * —————————————————————————————————————————————
 * 租车-发送验证码
 * ——URL /comapi.php/chauf/sendvcode
 * 
 * ——功能 获取验证码
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String userPhone 用户手机 是
 * 
 * —————————————————————————————————————————————
 */
public class CarSendvcodeParam extends CarBaseParam {

	/**
	 * userPhone below is required and starts null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户手机号
	 */
	public String userPhone;

}
