/*
 * Links an order by number and wrapper id with its contact phone and extra data, as a
 * JsonParseable rather than a BaseCommonParam.
 */
package com.solronex.model.param.hotel;

import com.solronex.utils.JsonParseable;

public class HotelLinkOrder implements JsonParseable {

	private static final long serialVersionUID = 1L;

	
	public String orderNo;
	public String wrapperId;

	public String contactPhone;
	public String extra;

}
