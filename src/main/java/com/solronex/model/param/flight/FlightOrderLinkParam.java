/*
 * Sends a user's uname and uuid, both defaulting to empty strings, together with a list of
 * FlightOrderLink entries.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

import java.util.ArrayList;
import java.util.List;

public class FlightOrderLinkParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "FlightOrderLinkParam";
	public String uname = "";
	public String uuid = "";
	public List<FlightOrderLink> lolist;
	/**
	 * The constructor creates an empty list, so callers can add links without first checking for
	 * null.
	 */
	public FlightOrderLinkParam() {
		lolist = new ArrayList<FlightOrderLink>();
	}
	
}
