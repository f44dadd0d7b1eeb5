/*
 * Reports corrections to a hotel's listing (name, address, phone, closure and renovation flags,
 * coordinates) along with the reporter's contact details.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelErrorAlertParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelErrorAlertParam";

	public String city;
	public String hName;
	public String hAddress;
	public String hTel;
	public String phone;
	public String email;
	/** 纠错内容说明 */
	public String otherNote;
	public String location;	//经纬度(0,0)

	/** 格式:latitude(纬度),longitude(经度) */
	public String gpoint;

	/**
	 * Defaults to 2, the GPS setting per its note. Unlike the final field in HotelDetailParam, it
	 * can be changed.
	 */
	public int coordConvert = 2;//1:百度， 2:GPS（国外和国内用这个）
	
	public boolean isCloseDown = false;
	public boolean isDecorating = false;
	public String hotelSeq;
	
	public String userName;
}
