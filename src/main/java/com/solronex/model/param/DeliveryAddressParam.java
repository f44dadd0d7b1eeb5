/*
 * Address request fields defaulting to an empty code, tag "cn" and isInterF false.
 */
package com.solronex.model.param;

/** 
 * @Description 获取配送服务地址参数
 */
public class DeliveryAddressParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String code = "";
	
	public String tag = "cn";
	
	public boolean isInterF = false;
}
