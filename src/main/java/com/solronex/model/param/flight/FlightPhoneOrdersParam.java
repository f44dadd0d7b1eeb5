/*
 * Pairs a mobile number with a verification code for a phone-based order request.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightPhoneOrdersParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	public String mobile;
	public String vcode;
	public static final String TAG = "FlightPhoneOrdersParam";
}
