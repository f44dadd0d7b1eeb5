/*
 * Gathers cities, outbound and return dates, two carrier short names, airCode, a transfer city, a
 * minimum price, feedLog, a search id and a list position for one detail request. isInter and
 * buyFlightPosition default to 0.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightMwDetailParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

    public String arrCity; //到达城市
    public String depCity;//出发城市
    public String goDate;//去程日期
    public String backDate;//回程日期

    public String mainCarrierShortName1;
    public String airCode;
    public String transCity;
    public String mainCarrierShortName2;
    public String minPrice;

    public int isInter = 0;

    public String feedLog;
    
    public String searchId;
    public int buyFlightPosition = 0;
}
