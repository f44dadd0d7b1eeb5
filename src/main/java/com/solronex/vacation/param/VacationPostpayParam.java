/*
 * Post-pay request whose constructor sets uuid from UserSession and sets orderNo, mobile, uname
 * and wrapperID to empty strings, leaving orderId null and otaType 0 until the caller sets them.
 */
package com.solronex.vacation.param;

import com.solronex.utils.session.UserSession;

public class VacationPostpayParam extends VacationBaseParam {

	private static final long serialVersionUID = -4235038127997677325L;
	public String orderId;
	public String orderNo;
	public int otaType;
	public String uname;
	public String mobile;
	public String uuid;
	public String wrapperID;

	public VacationPostpayParam() {
		UserSession.init();
		this.uuid = UserSession.getUuid();
		this.orderNo = "";
		this.mobile = "";
		this.uname = "";
		this.wrapperID = "";
	}
}
