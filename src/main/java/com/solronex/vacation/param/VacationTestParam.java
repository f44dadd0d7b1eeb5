/*
 * Minimal vacation parameter holding a single user string that defaults to empty.
 */
package com.solronex.vacation.param;

public class VacationTestParam extends VacationBaseParam {

	public String user = "";
}
