/*
 * Request for a verification code sent to mobile; type selects the module through the TYPE_
 * constants 1, 2 or 5, and its int default of 0 matches none of them.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class GetVCodeParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 查询模块 **/
	public final static int TYPE_ORDER_QUERY = 1;

	/** 退改签模块 **/
	public final static int TYPE_TGQ = 2;

	/** 支付模块 **/
	public final static int TYPE_PAY = 5;

	/** 认证手机号 **/
	public String mobile;

	/** 验证码类型 **/
	public int type;

}
