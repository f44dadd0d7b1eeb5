/*
 * Also built on BaseParam; it carries the user's identity and the order info object defined in
 * RailwayOrderSubmitResult, plus the ext and extra strings.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseParam;
import com.solronex.model.response.railway.RailwayOrderSubmitResult;

/** 提交订单。 */
public class RailwayOrderSubmitParam extends BaseParam {
    private static final long serialVersionUID = 1L;
    public String userid;
    public String username;
    public String uuid;
    public RailwayOrderSubmitResult.OrderInfo orderInfo;
    public String ext;
    public String extra;
}
