/*
 * Carries the single reservation record id to edit, defaulting to an empty string.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveEditParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String id = "";//预订记录ID
}
