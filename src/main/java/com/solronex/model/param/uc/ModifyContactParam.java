/*
 * Edit-contact request: the account fields, the contact id cid, the new name, phone and email, and
 * addresses that reuse UCAddContactParam.Address.
 */
package com.solronex.model.param.uc;

import com.solronex.model.param.BaseCommonParam;

/** 修改联系人 */
public class ModifyContactParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String cid;
	public String cname;
	public String cphone;
	public String cemail;
	public java.util.List<UCAddContactParam.Address> addresses;
}
