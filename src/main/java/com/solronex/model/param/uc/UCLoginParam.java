/*
 * Password login request: uname and pwd, the login type loginT, and paramJson.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 用户名密码登录 */
public class UCLoginParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String uname;
	public String pwd;
	public int loginT;
	public String paramJson;
}
