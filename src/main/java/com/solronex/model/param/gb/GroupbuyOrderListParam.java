/*
 * Paged order list request: orderStatus takes one of the STATUS_ constants, and its int default 0
 * means all orders. pageIndex selects a page of pageSize entries, 10 by default. User name, id,
 * mobile, code and token identify the caller.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyOrderListParam extends BaseCommonParam {

	// orderStatus-全部
	public static final int STATUS_TOTAL = 0;

	// orderStatus-已付款
	public static final int STATUS_PAYED = 1;

	// orderStatus-已买待付款
	public static final int STATUS_BUYED = 2;

	// orderStatus-未付款
	public static final int STATUS_UNPAY = 3;

	private static final long serialVersionUID = 1L;

	/** 订单类型 **/
	public int orderStatus;

	/** 分页的第几页 **/
	public int pageIndex;

	// 默认每页显示数固定成10
	public int pageSize = 10;

	/** 用户名 **/
	public String uname;

	/** 用户id **/
	public String uuid;

	/** 手机号 **/
	public String mobile;

	/** 校验码 **/
	public String code;

	/** 接口token **/
	public String token;
	
}
