/*
 * Holds the public fields of a cashback application for a hotel order: position, order, guest,
 * contact and prize data. It extends BaseCommonParam, and callers set the fields directly.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelApplyCashbackParam extends BaseCommonParam {


	/**
	 * Taken from the class object, so the tag follows the class name if the class is renamed.
	 */
	public static final String TAG = HotelApplyCashbackParam.class.getSimpleName();
	private static final long serialVersionUID = 5210044360085297380L;
	
	public String latitude;
	public String longitude;

	public String userId;
	public String orderNo;
	public String wrapperId;
	public String tip;
	public String guestNames;

	public String contactPhone;

	public String roomCodes;
	public String imgSize;
	
	public int totalPrize;
	public String extra;
	public String uuid;

	public String userName;

	public String getTip() {
		return null;
	}
}
