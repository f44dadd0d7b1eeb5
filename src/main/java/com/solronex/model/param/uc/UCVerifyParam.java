/*
 * Account activation request: uname, the veryifycode value, loginT and paramJson.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 账号激活验证 */
public class UCVerifyParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String uname;
	public String veryifycode;
	public int loginT;
	public String paramJson;
}
