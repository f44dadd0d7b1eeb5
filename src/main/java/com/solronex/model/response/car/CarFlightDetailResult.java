/*
 * Wraps a flight lookup: departure and arrival dates and times, flight number, a cancel marker
 * held as a string, and terminal info for each end. toFInfo converts it into a FlightTicketInfo.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarFlightDetailResult extends BaseResult {
    public static final String TAG = CarFlightDetailResult.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	public CarFlightDetailData data;

	public static class CarFlightDetailData implements BaseData {
		private static final long serialVersionUID = 1L;

		public String ddate;

		public String drtime;

		public String adate;

		public String artime;

		public String flightNo;

		public String isCanceled;

		public TerminalInfo from;

		public TerminalInfo to;

		/**
		 * Builds a new FlightTicketInfo on each call and copies the dates, times and flight number
		 * directly. Each end's city, city code, airport code, name and terminal are copied only
		 * when that end's TerminalInfo is present.
		 */
		public FlightTicketInfo toFInfo() {
			FlightTicketInfo fInfo = new FlightTicketInfo();
			fInfo.fcode = flightNo;
			fInfo.dpdate = ddate;
			fInfo.dptime = drtime;
			// When from is null, the departure city, city code, airport code, name and terminal
			// stay untouched on the new object, and the rest is still filled.
			if (from != null) {
				fInfo.dcity = from.cityName;
				fInfo.dcityCode = from.cityCode;
				fInfo.dcode = from.airportCode;
				fInfo.dname = from.terminalName;
				fInfo.depTerminal = from.toTerminal();
			}
			fInfo.apdate = adate;
			fInfo.aptime = artime;
			if (to != null) {
				fInfo.acity = to.cityName;
				fInfo.acityCode = to.cityCode;
				fInfo.acode = to.airportCode;
				fInfo.aname = to.terminalName;
				fInfo.arrTerminal = to.toTerminal();
			}
			return fInfo;
		}
	}
}
