/*
 * Request to run action actId on an order, with the action's arguments as a JSON string in params
 * and the user's name and id.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyOrderOperationParam extends BaseCommonParam{

	private static final long serialVersionUID = -6042964938195343436L;

	/** 订单ID **/
	public String orderId;
	
	/** 操作方法 **/
	public String actId;
	
	/** 参数json串 **/
	public String params;
	
	 /** 用户名 **/
    public String uname;
    
    /** 用户id **/
    public String uuid;
}
