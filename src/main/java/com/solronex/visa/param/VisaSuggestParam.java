/*
 * Carries the typed text and the departure city for a suggestion request.
 */
package com.solronex.visa.param;

import com.solronex.vacation.param.VacationBaseParam;

public class VisaSuggestParam extends VacationBaseParam {

	private static final long serialVersionUID = 1L;

	public String query;// 输入的内容

	public String dep;// 出发城市

}
