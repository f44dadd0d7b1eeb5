/*
 * Request for a price check before booking, with guest details, a book info string and extra.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseParam;

import java.util.ArrayList;

public class HotelPriceCheckParam extends BaseParam {
	private static final long serialVersionUID = 1L;

	
	
	public ArrayList<HotelBookParam.GuestInfo> guestInfos;
	public String bookInfo;
	public String extra;
}
