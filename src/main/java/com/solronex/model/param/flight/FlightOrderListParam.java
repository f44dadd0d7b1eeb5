/*
 * Pages through a user's orders, with pageindex starting at 0 and 15 orders per page. The isValid
 * filter takes VALID_ORDER or INVALID_ORDER and defaults to VALID_ORDER, and startdate and enddate
 * give an optional date range.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightOrderListParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public static final int VALID_ORDER = 1; // 有效订单
    public static final int INVALID_ORDER = 2; // 无效订单

    public String uuid;
    public String userName;
    public int pageindex = 0;
    public int pagesize = 15; // 默认没页请求15条
    public int isValid = VALID_ORDER;// 1：有效、2：无效
    public String startdate; // yyyy-MM-dd
    public String enddate; // yyyy-MM-dd

    public boolean isClickNotPay;//是否点击待支付Tab

}
