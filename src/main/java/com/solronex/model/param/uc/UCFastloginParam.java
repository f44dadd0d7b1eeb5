/*
 * SMS quick login request: the code, the login type loginT, and paramJson, the parameters carried
 * through login.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 短信验证码快速登录 */
public class UCFastloginParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String code;
	public int loginT;
	public String paramJson;
}
