package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

/**
 * saveHistory stores this as JSON in preferences, so renaming fields stops earlier saved airports
 * from being read back fully.
 */
public class FlightAirportListResult$FlightAirport implements JsonParseable {
		public static final String TAG = "FlightAirport";
		private static final long serialVersionUID = 1L;
		
		/** 是否为热门机场 */
		public boolean isHot;
		public String jianpin;
		public String name;
		public String code;
		
		public String city;
		public String country;
		public String citycode;
		public String name_en;
		public String number;
	}
