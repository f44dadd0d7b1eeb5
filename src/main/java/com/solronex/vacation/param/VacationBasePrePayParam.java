/*
 * Abstract base for vacation prepay parameters, adding the same source and version defaults on top
 * of the payment parameter base.
 */
package com.solronex.vacation.param;

import com.solronex.model.param.pay.BasePrePayParam;

public abstract class VacationBasePrePayParam extends BasePrePayParam {
	private static final long serialVersionUID = 1L;
	public String source = "android";
	public String version = "1.2";
}
