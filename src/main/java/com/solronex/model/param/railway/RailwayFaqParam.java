/*
 * Common request parameters plus the numeric notice type and two optional strings, extra and the
 * insurance code.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 提示/须知：type 1 保险说明，3 取票退票须知，4 站站查询提示，其余为保险类型。 */
public class RailwayFaqParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public int type;
    public String extra;
    public String insuranceCode;
}
