/*
 * Password change request: the account's uname and uuid with the old and new passwords.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 修改密码 */
public class ModifyPwdParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String uname;
	public String uuid;
	public String oldPwd;
	public String newPwd;
}
