/*
 * Phone registration request; the phone number is its only own field.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 手机号注册 */
public class RegisterParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String phone;
}
