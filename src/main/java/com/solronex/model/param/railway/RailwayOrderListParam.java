/*
 * Common request parameters for both query types; pageIndex and pageSize, which defaults to 10,
 * page the result, and telephone and vcode belong to the phone lookup.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 订单列表：queryType 0 登录用户（valid 1 有效，2 无效），1 按手机号与验证码。 */
public class RailwayOrderListParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public int queryType;
    public String userName;
    public String uuid;
    public int valid;
    public int pageIndex;
    public int pageSize = 10;
    public String telephone;
    public String vcode;
}
