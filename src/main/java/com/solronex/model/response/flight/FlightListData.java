/*
 * Flight list data that keeps domestic and international flights in separate lists. The isInter
 * flag picks which list getFlights returns and which one setFlightsData writes.
 */
package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable.BaseData;

import java.util.List;

public class FlightListData implements BaseData, Cloneable {

    private static final long serialVersionUID = 1L;

    private List<Flight> flights;

    private List<Flight> interFlights;//国际

    /**
     * For example, with isInter true this returns interFlights even when flights has also been
     * set.
     */
    public List<Flight> getFlights() {
        return isInter ? interFlights : flights;
    }

    /**
     * Always writes the domestic list whatever isInter is, so with isInter true the value is not
     * seen through getFlights.
     */
    public void setFlights(List<Flight> flights) {
        this.flights = flights;
    }

    /**
     * 国内外通用设置航班信息方法
     */
    public void setFlightsData(List<Flight> flights) {
        // isInter must be set before this call, because it chooses which list receives the data.
        if (isInter)
            interFlights = flights;
        else
            this.flights = flights;
    }


    /**
     * 国际航班列表 setter
     */
    public void setInterFlights(List<Flight> flights) {
        this.interFlights = flights;
    }

    public Filter filter;
    public String interNotice;

    public String searchId;
    /**
     * 航班总数
     */
    public int tcount;
    /**
     * 是否是国际单程
     */
    public boolean isOneway;

    /**
     * Flipping this after filling the data changes which list getFlights returns, without moving
     * any data.
     */
    public boolean isInter;

}
