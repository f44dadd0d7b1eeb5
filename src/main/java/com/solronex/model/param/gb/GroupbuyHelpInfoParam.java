/*
 * Request for help text; flag selects the code type and starts at 0, the electronic voucher code.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyHelpInfoParam extends BaseCommonParam{

    public static final String TAG = "GroupbuyHelpInfoParam";

	private static final long serialVersionUID = 1L;

	/** 验证码类型： 0电子凭证码 1座位码 2日历 **/
    public int flag = 0;
}
