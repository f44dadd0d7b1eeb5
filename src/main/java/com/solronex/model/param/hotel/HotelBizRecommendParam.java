/*
 * Extends BizRecommendParam with a nested HotelBizParam payload that describes a hotel order and
 * stay. The nested object fills in its own position and user identity when constructed, and the
 * caller sets the rest.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.misc.BizRecommendParam;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.UserSession;

public class HotelBizRecommendParam extends BizRecommendParam {

	private static final long serialVersionUID = 1L;

	public HotelBizParam param;

	public static class HotelBizParam implements JsonParseable {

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
		 * Reads the location and session identity once, at construction, so later changes to
		 * either are not reflected. With no location, currxy is the empty string; otherwise it is
		 * latitude and longitude joined by a comma, such as 31.2,121.5.
		 */
		public HotelBizParam() {
		
			currxy =  LocationHelper.getLocation() == null ? "" :  LocationHelper.getLocation().getLatitude() + "," + LocationHelper.getLocation().getLongitude();
		
			UserSession.init();
			userName = UserSession.getUserName();
			UserSession.init();
			uuid = UserSession.getUuid();
		}
	}
}
