/*
 * Gathers cities, date, airline code, carrier short name, minimum price, feedLog and a search id
 * for one detail request. isInter defaults to 0 and isMulCabin to 1.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightOwDetailParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    /**
     * 预览航班传入参数
     */
    public String arrCity;

    public String depCity;

    public String feedLog;

    public int isInter = 0;

    public int isMulCabin = 1;

    public String airCode;

    public String goDate;

    public String mainCarrierShortName;// 航空公司二字码，忽略大小写

    public String minPrice;

    public String searchId;

}
