/*
 * Common request parameters plus the train, the two stations and the date whose seat prices are
 * asked for; source is sent as the plain number.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 车次报价详情（各代理商坐席）。 */
public class RailwayDetailParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    /** 来源：1 车次查询，2 车站查询，3 站站查询。 */
    public int source;
    public String date;
    public String dep;
    public String arr;
    public String trainNumber;
    public String extra;
    /** 列表中的位置 "页,偏移"。 */
    public String feedLog;
}
