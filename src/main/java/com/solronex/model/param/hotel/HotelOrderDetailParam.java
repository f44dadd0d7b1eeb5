/*
 * Request for one order's detail, with queryType choosing how the order is looked up and vcode
 * used by the code-based lookups.
 */
package com.solronex.model.param.hotel;

import com.solronex.QunarApp;
import com.solronex.model.param.BaseCommonParam;

public class HotelOrderDetailParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelOrderDetailParam";

	/**
	 * Allowed values for queryType; the field defaults to QUERY_LOCAL_ORDER_BY_PHONE.
	 */
	public static final int QUERY_LOCAL_ORDER_BY_PHONE = 0;
	public static final int QUERY_NETWORK_ORDER_BY_USERNAME = 1;
	public static final int QUERY_ORDER_BY_VCODE = 2;
	public static final int QUERY_ORDER_BY_PRE_VCODE = 3;
	
	public String orderNo;
	public String wrapperId;
	public String userName;	
	public String uuid;
	public String userId;
	public String extra;
	public String contactPhone;
	public int    queryType = QUERY_LOCAL_ORDER_BY_PHONE;
	public String vcode = "";
	/**
	 * Screen size captured at construction as "width,height".
	 */
	public String imgSize = "" + QunarApp.screenWidth + "," + QunarApp.screenHeight;
}
