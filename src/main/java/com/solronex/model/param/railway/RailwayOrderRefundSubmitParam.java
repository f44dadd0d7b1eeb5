/*
 * Built on BaseParam, not on BaseCommonParam like most railway parameters; it carries the order's
 * identity, the refund fee and comment as strings, and both extra and ext.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseParam;

/** 提交退票。ext 为服务端给的扩展值。 */
public class RailwayOrderRefundSubmitParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    public long orderId;
    public String orderNo;
    public String contactPhone;
    public String uuid;
    public String username;
    public String refundFee;
    public String comment;
    public String extra;
    public String ext;
}
