/*
 * Product-detail request identified by pId and tId, with an optional visaType.
 */
package com.solronex.vacation.param;

public class VacationProductDetailParam extends VacationBaseParam {
	public static final String TAG = "VacationProductDetailParam";

	private static final long serialVersionUID = 1L;

	public String pId;
	public String tId;
	public String visaType;

}
