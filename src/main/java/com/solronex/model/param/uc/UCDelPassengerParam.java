/*
 * Passenger deletion request: the account fields and the rid of the passenger record to remove.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 删除乘机人 */
public class UCDelPassengerParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String rid;
}
