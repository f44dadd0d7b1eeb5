/*
 * Carries the country or destination whose visa type list is requested.
 */
package com.solronex.visa.param;

import com.solronex.vacation.param.VacationBaseParam;

public class VisaTypeListParam extends VacationBaseParam {

	private static final long serialVersionUID = 1L;
	public static String TAG = VisaTypeListParam.class.getSimpleName();

	/**
	 * 国家或者目的地
	 */
	public String country;

}
