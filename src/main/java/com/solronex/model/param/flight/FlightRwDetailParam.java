/*
 * Gathers a search id, cities, outbound and return dates, a carrier code for each direction,
 * airCode, a transfer city, feedLog and an isInter flag defaulting to 0 for one detail request.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightRwDetailParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

    public String searchId;

	public String depCity;

	public String arrCity;

	public String goDate;

    public String backDate;

	public String mainCarrierShortName1;//去程 航空公司二字码，忽略大小写

	public String mainCarrierShortName2;//回程 航空公司二字码，忽略大小写

	public String airCode; //去程航班号

	public String transCity;


	public String feedLog;

    public int isInter = 0;
}
