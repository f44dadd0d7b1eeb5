/*
 * Post-payment check request: phone plus a separate mobile field, the order number, otaType,
 * domain, the account fields, a refer code and an image size.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 支付后检查手机号是否已注册 */
public class UCCheckPhoneRegParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String phone;
	public String mobile;
	public String orderNo;
	public String otaType;
	public String domain;
	public String userName;
	public String uuid;
	public int refer;
	public String imgSize;
}
