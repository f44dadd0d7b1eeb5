/*
 * Balance info request. Its string fields default to empty rather than null, and payAmount is a
 * double that starts at 0.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

public class TTSBalanceInfoParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    // 用户id
    public String userid = "";

    // 用户名
    public String uname = "";

    public String uuid = "";

    public double payAmount;

    public String domain = "";
}
