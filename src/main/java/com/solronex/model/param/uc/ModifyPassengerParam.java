/*
 * Edit-passenger request: the account fields, the record id rid and the passenger's new values.
 * Unlike AddPassengerParam, it adds pCertID and has no isChild flag.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 修改乘机人 */
public class ModifyPassengerParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String rid;
	public String pname;
	public String ptype;
	public String pgender;
	public String pCardType;
	public String pCardNo;
	public String pCertID;
	public String birthday;
}
