/*
 * Request for one group-buy order's detail by orderId, with user name, id, user id and mobile;
 * imgSize stays null unless set.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyOrderDetailParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;

	public String userId;
	
	/** 用户名 **/
	public String uname;
    
	/** 用户id **/
	public String uuid;
    
	/** 订单id **/
    public String orderId;
    
    /** 手机号 **/
    public String mobile;
    
	/** ios为2x,  其他设置为null（保留字段） **/
    public String imgSize = null;   
}
