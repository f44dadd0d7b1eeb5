/*
 * Common request parameters plus the origin city, the destination city and the departure date of
 * the route being compared.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 同线路更便宜的机票。 */
public class RecommendFlightParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String fromCity;
    public String toCity;
    public String depDate;
}
