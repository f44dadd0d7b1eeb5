/*
 * Carries only the phone number to which a verification code is requested.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveGetCaptchaParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String phone = "";//手机号
}
