package com.solronex.model.response.flight;

import java.io.Serializable;

/**
 * One airline's phone number with its carrier and names.
 */
public class FlightAirlinePhoneListResult$AirlinePhone implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String phonenum;
		public String carrier;
		public String airlinename;
		public String cn_abbrev;
		public String en_abbrev;
	}
