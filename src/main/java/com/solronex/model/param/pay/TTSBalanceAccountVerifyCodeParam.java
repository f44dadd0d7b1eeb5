/*
 * Verify-code request. Its strings default to empty, and codeType stays 0, which is neither
 * documented value, until it is set to 1 or 2.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

public class TTSBalanceAccountVerifyCodeParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String userid = "";

    public String mobile = "";

    public int codeType;// : 1,创建payPassword获取verifyCode 2,忘记payPassword获取verifyCode

    public String domain = "";// 增加的cookie

}
