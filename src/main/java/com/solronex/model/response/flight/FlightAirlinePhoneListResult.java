/*
 * Response carrying airline phone numbers: FlightAirlinePhoneListData holds an ArrayList of
 * AirlinePhone entries. Each entry has phonenum, carrier, airlinename, cn_abbrev and en_abbrev.
 */
package com.solronex.model.response.flight;

import java.util.ArrayList;
import java.io.Serializable;
import com.solronex.model.response.BaseResult;

public class FlightAirlinePhoneListResult extends BaseResult {
	public static final String TAG = "FlightAirlinePhoneListResult";
	private static final long serialVersionUID = 1L;
	public FlightAirlinePhoneListResult.FlightAirlinePhoneListData data;

    public static class AirlinePhone implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String phonenum;
		public String carrier;
		public String airlinename;
		public String cn_abbrev;
		public String en_abbrev;
	}

    public static class FlightAirlinePhoneListData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts null, so callers must check it before iterating.
		 */
		public ArrayList<FlightAirlinePhoneListResult.AirlinePhone> airlinephones;
	}
}
