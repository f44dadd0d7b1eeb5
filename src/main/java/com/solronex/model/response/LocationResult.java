/*
 * Response for a location lookup. data holds a full address string and an AddressDetail with city
 * name, city URL and street, and the detail's toString prints all three.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

public class LocationResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = LocationResult.class.getSimpleName();

	public LocationData data;

	public static class AddressDetail implements JsonParseable {
		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			return "AddressDetail [cityName=" + cityName + ", cityUrl="
					+ cityUrl + ", street=" + street + "]";
		}

		public String cityName;
		public String cityUrl;
		public String street; 
	}

	public static class LocationData implements BaseResult.BaseData {
		public static final long serialVersionUID = 1L;

		public String address;
		/**
		 * Has no default, so it is null unless set.
		 */
		public AddressDetail addrDetail;
	}
}
