package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOrderDetailResult$Recommend implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarOrderDetailResult$Recommend.class.getSimpleName();

	public String passengerRealPhone;
	public String ak;
	public CarOrderDetailResult$FlightInfo flightInfo;
	public String cat;

	/**
	 * Builds a FlightTicketInfo. Without flightInfo, only passengerRealPhone, ak and cat are set.
	 * cphone is copied from passengerRealPhone only when flightInfo exists.
	 */
	public FlightTicketInfo toFInfo() {
		FlightTicketInfo fInfo = new FlightTicketInfo();
		fInfo.passengerRealPhone = this.passengerRealPhone;
		fInfo.ak = this.ak;
		fInfo.cat = this.cat;
		if (this.flightInfo != null) {
			fInfo.cphone = this.passengerRealPhone;
			fInfo.fcode = this.flightInfo.flightNo;
			fInfo.dpdate = this.flightInfo.ddate;
			fInfo.dptime = this.flightInfo.drtime;
			// Each side is converted on its own, so a missing from or to leaves only that terminal
			// null.
			if (this.flightInfo.from != null) {
				fInfo.depTerminal = this.flightInfo.from.toTerminal();
			}
			fInfo.apdate = this.flightInfo.adate;
			fInfo.aptime = this.flightInfo.artime;
			if (this.flightInfo.to != null) {
				fInfo.arrTerminal = this.flightInfo.to.toTerminal();
			}
		}
		return fInfo;
	}
}
