/*
 * Refund request for an order: reason, total price, count and a type decided by the backend, with
 * the user's id and name; all fields start null or 0.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyOrderRefundParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;

	/** 订单id **/
    public String orderId;
    
    /** 原因描述 **/
    public String reason;
    
    /** 总价 **/
    public String totalPrice;
    
    /** 数量 **/
    public int num;
    
    /** 后台判定类型 **/
    public int type;
    
    /** 用户id **/
    public String uuid;
    
    /** 用户name **/
    public String uname;
}
