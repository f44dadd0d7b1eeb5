/*
 * Holds the stations, the date, paging, sort, search type, the transit cities and the f-prefixed
 * filter strings of one search. copy transfers every field declared here plus the inherited cat,
 * so one query can seed another.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 站站查询（直达、联程、联程更多）。 */
public class TrainSta2StaParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String dep;
    public String arr;
    public String date;
    /** 条目偏移量。 */
    public int pageIndex;
    /**
     * Defaults to 15 entries per request.
     */
    public int pageSize = 15;
    /** RailwayConstants.SortType 的值。 */
    public int sort;
    /** RailwayConstants.SearchType 的值。 */
    public int searchType;
    /** 联程更多：中转城市，逗号分隔。 */
    public String transitCity;
    public String fDepTime;
    public String fArrTime;
    public String fTrainType;
    public String fStation;
    public String fStationType;
    public String fTicketType;

    /**
     * The destination comes first. Fields are assigned one by one into an existing instance, and
     * strings are shared, which is harmless since they are immutable. A field added to this class
     * must also be added here, or copies silently lose it.
     */
    public static void copy(TrainSta2StaParam to, TrainSta2StaParam from) {
        to.cat = from.cat;
        to.dep = from.dep;
        to.arr = from.arr;
        to.date = from.date;
        to.pageIndex = from.pageIndex;
        to.pageSize = from.pageSize;
        to.sort = from.sort;
        to.searchType = from.searchType;
        to.transitCity = from.transitCity;
        to.fDepTime = from.fDepTime;
        to.fArrTime = from.fArrTime;
        to.fTrainType = from.fTrainType;
        to.fStation = from.fStation;
        to.fStationType = from.fStationType;
        to.fTicketType = from.fTicketType;
    }
}
