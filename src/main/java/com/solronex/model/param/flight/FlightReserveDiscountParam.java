/*
 * Carries a departure city, an arrival city and a begin date, each defaulting to an empty string,
 * for a discount query.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveDiscountParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

    public String depCity = "";//出发城市
    public String arrCity = "";//目的城市
    public String beginDate = "";//开始日期
}
