/*
 * Base for the vacation request parameters, giving every subclass the same fixed source and
 * version defaults.
 */
package com.solronex.vacation.param;

import com.solronex.model.param.BaseCommonParam;

public class VacationBaseParam extends BaseCommonParam {

	private static final long serialVersionUID = -8302955693792183397L;
	public String source = "android";
	public String version = "1.2";

}
