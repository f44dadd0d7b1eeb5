/*
 * Request fields for a send action: the user's name and id, a mobile number and an id.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class Groupbuy2DecodeSendParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 用户名 **/
	public String uname;

	/** 用户id **/
	public String uuid;
	
	/** 手机号 **/
	public String mobile;
	
	public String id;
}
