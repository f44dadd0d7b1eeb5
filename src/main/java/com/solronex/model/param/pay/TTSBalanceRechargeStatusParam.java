/*
 * Recharge status request. userid and rechargeLine default to empty strings.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

public class TTSBalanceRechargeStatusParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String userid = "";

    public String rechargeLine = "";
}
