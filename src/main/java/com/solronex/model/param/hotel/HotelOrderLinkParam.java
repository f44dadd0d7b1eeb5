/*
 * Request for linking a list of orders to a user, with identity taken from the current session.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;

public class HotelOrderLinkParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelOrderLinkParam";
	
	public String userName;
	public String uuid;
	public ArrayList<HotelLinkOrder> orderList;
	
	/**
	 * Reads the user name and uuid at construction without checking isLogin, so later session
	 * changes do not reach this object.
	 */
	public HotelOrderLinkParam() {
		userName = UserSession.getInstance().getUserName();
		uuid = UserSession.getInstance().getUuid();
	}

}
