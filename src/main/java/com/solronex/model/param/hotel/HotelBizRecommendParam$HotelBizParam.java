package com.solronex.model.param.hotel;

import com.solronex.utils.JsonParseable;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.UserSession;

public class HotelBizRecommendParam$HotelBizParam implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String contactPhone;
	public String cityName;
	public int orderStatus;
	public int hotelPayType;
	public String hotelSeq;
	public String hotelName;
	public String hotelAddress;

	public String gpoint;

	public String fromDate;
	public String toDate;

	public String currxy;
	public String orderNo;
	public String userName;
	public String uuid;
	public String fromPage;

	/**
	 * Location and user are fixed at construction, so an instance reused later still carries the
	 * old values.
	 */
	public HotelBizRecommendParam$HotelBizParam() {
		
		// Gives "latitude,longitude", for example "39.9,116.4", or an empty string when
		// LocationHelper has no fix.
		currxy =  LocationHelper.getLocation() == null ? "" :  LocationHelper.getLocation().getLatitude() + "," + LocationHelper.getLocation().getLongitude();
		
		// UserSession.init() is called before each session read.
		UserSession.init();
		userName = UserSession.getUserName();
		UserSession.init();
		uuid = UserSession.getUuid();
	}
}
