/*
 * Password reset submission: phone and uname identify the account, checkcode is the received code
 * and pwd is the new password, plus loginT and paramJson.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 找回密码时提交验证码和新密码 */
public class UCFindpwdInputVerifyCodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String phone;
	public String uname;
	public String checkcode;
	public String pwd;
	public int loginT;
	public String paramJson;
}
