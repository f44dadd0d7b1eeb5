/*
 * Declares no fields beyond those of BaseCommonParam, so only its class tells this request apart.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightContactListParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

}
