/*
 * Request carrying product, type, month and id keys plus a point, a visa minimum date and a
 * convertType that defaults to 4.
 */
package com.solronex.vacation.param;

public class VacationProductTeamInfoParam extends VacationBaseParam {

	public static final String TAG = "SightDetailParam";

	private static final long serialVersionUID = 1L;

	public String pId;
	public String typeId;
	public String month;
	public String id;
	public String point;
	public int convertType = 4; //1:fm 2:fsm 4或其他:new
	public String visaMinDate;

}
