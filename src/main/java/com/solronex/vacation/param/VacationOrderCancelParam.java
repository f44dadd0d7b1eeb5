/*
 * Order-cancel request that fills userName and uuid from UserSession at construction, leaving
 * cancelReason and orderEnId for the caller to set afterward.
 */
package com.solronex.vacation.param;

import com.solronex.utils.session.UserSession;

public class VacationOrderCancelParam extends VacationBaseParam {

	private static final long serialVersionUID = 1L;

	public static String TAG = "VacationOrderCancelParam";

	public String userName;
	public String uuid;
	public String cancelReason;
	public String orderEnId;

	public VacationOrderCancelParam() {
		UserSession.init();
		userName = UserSession.getUserName();
		UserSession.init();
		uuid = UserSession.getUuid();
	}
}
