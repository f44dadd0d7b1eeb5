/*
 * Pre-refund request for an order: passes back createTime, the refundable count and money, price,
 * red packet and voucher with the user's name and id. type starts at 0, online-only refund.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyOrderRefundBeforeParam extends BaseCommonParam{

	private static final long serialVersionUID = 1L;
    
	/** 订单id **/
    public String orderId;
    
    /** 用户名 **/
    public String uname;
    
    /** 用户id **/
    public String uuid;
   
    /** 关于message里面返回的createTime字段 **/
	public String createTime;

	/** 数量 **/
	public int refundableNum;
    
    /** 总价 **/
    public String price;
    
    /** 红包 **/
    public String red;
    
    /** 优惠凭证 **/
    public String voucher;
    
    /** 可退款金额 **/
    public String refundableMoney;
    
    /** 0:线上退 1:线上与线下结合退（是否有第三方退款）
     *  本地默认传0 **/
    public int type = 0;
}
