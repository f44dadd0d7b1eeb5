/*
 * Wraps a single list of HotelDetailInfo entries behind one getter and setter; the list starts
 * null and is shared by reference.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class HotelInfo implements JsonParseable {
	
	private static final long serialVersionUID = 1L;
	
	private List<HotelDetailInfo> hotelDetailInfo;

	public List<HotelDetailInfo> getHotelDetailInfo() {
		return hotelDetailInfo;
	}

	public void setHotelDetailInfo(List<HotelDetailInfo> hotelDetailInfo) {
		this.hotelDetailInfo = hotelDetailInfo;
	}
	
}
