package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;

/**
 * No default list is set, so airports stays null unless filled.
 */
public class FlightAirportListResult$FlightAirportListData implements BaseResult$BaseData {
		private static final long serialVersionUID = 1L;
		public ArrayList<FlightAirportListResult$FlightAirport> airports;
		
	}
