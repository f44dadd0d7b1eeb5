/*
 * Common request parameters plus the chosen agent, seat type, train, stations and date for a
 * booking; ticketId, extra and feedLog are plain strings.
 */
package com.solronex.model.param.railway;

import com.solronex.model.param.BaseCommonParam;

/** 预订：所选代理商与坐席。 */
public class RailwayOrderBookingParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public int agentId;
    public String dep;
    public String arr;
    public String date;
    public String seatType;
    public String trainNumber;
    public String ticketId;
    public String extra;
    public String feedLog;
}
