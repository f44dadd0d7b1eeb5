package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOrderDetailResult$DriverInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields default to empty strings, so fields missing from the data read as empty rather
	 * than null.
	 */
	public String driverName = "";
	public String driverPhone = "";
	public String carLicense = "";
	public String company = "";
}
