/*
 * Identifies the order whose refund information is fetched by id, number, phone, user name and
 * uuid; TAG is a fixed name string for this class.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 申请退票：取退票信息。 */
public class RailwayOrderRefundParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "RailwayOrderRefundParam";
    public long orderId;
    public String orderNo;
    public String contactPhone;
    public String username;
    public String uuid;
    public String extra;
}
