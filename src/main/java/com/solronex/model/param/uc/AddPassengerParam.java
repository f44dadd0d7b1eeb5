/*
 * Add-passenger request. userName and uuid identify the account, while pname, ptype, pgender,
 * pCardType, pCardNo and birthday describe the passenger, and isChild marks a child.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 添加乘机人 */
public class AddPassengerParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String pname;
	public String ptype;
	public String pgender;
	public String pCardType;
	public String pCardNo;
	public String birthday;
	public boolean isChild;
}
