/*
 * Password resend request after registration: uname, phone and pwd, then loginT, which is a String
 * here, and paramJson.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 注册后重新发送密码 */
public class UCResendPwdParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String uname;
	public String phone;
	public String pwd;
	public String loginT;
	public String paramJson;
}
