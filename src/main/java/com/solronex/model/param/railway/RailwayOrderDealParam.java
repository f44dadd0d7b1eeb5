/*
 * Identifies one order by id and number, with contact phone, user name and uuid, and carries the
 * int code of the operation to run on it.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 订单操作，opt 为操作的 actId。 */
public class RailwayOrderDealParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public long orderId;
    public int opt;
    public String contactPhone;
    public String orderNo;
    public String username;
    public String uuid;
    public String extra;
}
