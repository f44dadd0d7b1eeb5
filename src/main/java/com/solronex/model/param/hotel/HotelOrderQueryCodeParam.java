/*
 * Request for a query code sent to contactPhone, with type set to one of the two TYPE_* constants.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelOrderQueryCodeParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public static final int TYPE_ORDER_LIST_QUERY = 1;
	public static final int TYPE_ORDER_DETAIL_QUERY = 2;
	
	
	public String contactPhone;
	public int type;
}
