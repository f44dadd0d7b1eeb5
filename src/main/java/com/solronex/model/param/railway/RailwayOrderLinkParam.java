/*
 * Order number and contact phone of the order, together with the user name and uuid it is linked
 * to.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 访客订单关联到登录用户。 */
public class RailwayOrderLinkParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String orderNo;
    public String contactPhone;
    public String userName;
    public String uuid;
}
