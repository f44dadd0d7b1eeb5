/*
 * Common request parameters plus the phone number that the order lookup code is sent to.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 查询订单用的手机验证码。 */
public class RailwayOrderVerifyCodeParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String phoneNo;
}
