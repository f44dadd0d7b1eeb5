/*
 * Activation code resend request with the account's uname and uuid, the veryifycode field, loginT
 * and paramJson.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 重新获取激活验证码 */
public class UCGetVerifycodeAgainParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String uname;
	public String uuid;
	public String veryifycode;
	public int loginT;
	public String paramJson;
}
