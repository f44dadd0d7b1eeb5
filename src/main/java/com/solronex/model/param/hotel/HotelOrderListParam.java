/*
 * Request for a paged order list over a date range, looked up by user name or by a verification
 * code.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelOrderListParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelOrderListParam";
	
	/**
	 * Values for queryType; QUERY_BY_VCODE pairs with vcode and contactPhone.
	 */
	public static final int QUERY_BY_USERNAME = 0;
	public static final int QUERY_BY_VCODE = 1;
	
	
	public String fromDate;
	public String toDate;
	/**
	 * Pages are counted from 1, with 15 orders per page by default.
	 */
	public int pageIndex = 1;
	public int pageSize = 15;
	public String userName;
	public String uuid;
	public int orderQueryType;
	public int queryType = QUERY_BY_USERNAME;
	public String vcode = "";
	public String contactPhone;
	public Integer getOrderQueryType()
    {
        return null;
    }
}
