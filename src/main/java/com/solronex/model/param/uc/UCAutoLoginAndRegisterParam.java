/*
 * Auto login request carrying just the mobile number and the SMS code received for it.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 手机验证码自动登录(未注册则注册) */
public class UCAutoLoginAndRegisterParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String mobile;
	public String code;
}
