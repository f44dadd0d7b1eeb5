/*
 * Summarizes one hotel and a booked room as plain public string fields, covering identity,
 * contact, address, breakfast, bed, room, floor and a gpoint string, with no logic.
 */
package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

public class HotelInfo implements JsonParseable {

	/** Serial version UID for serialization */
	private static final long serialVersionUID = 1L;

	public String hotelSeq;
	public String cityName;
	public String hotelName;
	public String hotelPhone;
	public String hotelAddress;
	public String hotelRemark;
	public String breakfast;
	public String bedType;

	public String roomName;
	public String roomArea;
	public String floor;
	public String gpoint;
	public String webfree;
}
