/*
 * Pairs a phone number with a qorderid, both defaulting to empty strings. FlightOrderLinkParam
 * holds a list of these.
 */
package com.solronex.model.param.flight;

import java.io.Serializable;

public class FlightOrderLink implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "FlightOrderLink";
	public String phone = "";
	public String qorderid = "";
}
