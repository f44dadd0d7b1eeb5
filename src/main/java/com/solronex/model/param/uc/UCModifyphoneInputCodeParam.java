/*
 * Code submission for adding or changing a phone, with the same six fields as UCModifyPhoneParam:
 * uname, uuid, phone, checkcode, loginT and paramJson.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 添加或修改手机号时提交验证码 */
public class UCModifyphoneInputCodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String uname;
	public String uuid;
	public String phone;
	public String checkcode;
	public int loginT;
	public String paramJson;
}
