/*
 * Common request parameters plus the order number and the identity fields of either the logged-in
 * user or the contact phone.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 订单详情：detailType 0 登录用户订单，1 按手机号查询的订单。 */
public class RailwayOrderDetailParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public int detailType;
    public String orderNo;
    public String extra;
    public String contactPhone;
    public String uuid;
    public String userName;
    public String userid;
}
