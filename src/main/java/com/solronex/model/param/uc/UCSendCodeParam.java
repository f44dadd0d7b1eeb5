/*
 * SMS code send request: the mobile number, a code field and the sourceType of the request.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 发送手机验证码 */
public class UCSendCodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String mobile;
	public String code;
	public int sourceType;
}
