/*
 * Holds a hotel section: a description, an int size and a map from string keys to hotel lists,
 * each reached through plain getters and setters.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.List;
import java.util.Map;

public class Hotel implements JsonParseable {
	private static final long serialVersionUID = 1L;

	private String desc;
	private int size;
	
	/**
	 * Starts null, and the getter hands back the stored map itself, so caller edits change this
	 * object.
	 */
	private Map<String, List<HotelDetailInfo>> hotelInfos;

	public String getDesc() {
		return desc;
	}

	public Map<String, List<HotelDetailInfo>> getHotelInfos() {
		return hotelInfos;
	}

	public int getSize() {
		return size;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHotelInfos(Map<String, List<HotelDetailInfo>> hotelInfos) {
		this.hotelInfos = hotelInfos;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
