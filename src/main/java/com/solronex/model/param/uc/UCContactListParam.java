/*
 * Contact list request; besides the common fields, only the account's user name and uuid are sent.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 联系人列表 */
public class UCContactListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
}
