/*
 * Request for an order cash-back call, carrying the order number, total, wrapper, user identity,
 * activity id and contact phone.
 */
package com.solronex.model.param.hotel;

import com.solronex.QunarApp;
import com.solronex.model.param.BaseCommonParam;

public class HotelOrderCashBackParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String orderNo;
	public String totalPrize;
	public String wrapperId;
	public String userName;
	public String uuid;
	public String userId;
	public String extra;
	public int actId;
	public String contactPhone;
	/**
	 * Built once at construction as "width,height"; for example, 1080 and 1920 give "1080,1920".
	 */
	public String imgSize = "" + QunarApp.screenWidth + "," + QunarApp.screenHeight;
}
