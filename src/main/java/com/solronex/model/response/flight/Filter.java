package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选的信息
 */
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each list starts empty with capacity zero, so an unset filter reads as empty rather than
     * null.
     */
    public List<Filter$Airline> aline = new ArrayList<Filter$Airline>(0);
    public List<Filter$TimeArea> timeArea = new ArrayList<Filter$TimeArea>(0);
    public List<Filter$PlaneDesc> planeDesc = new ArrayList<Filter$PlaneDesc>(0);
    public List<Filter$DepartAirport> depAirport = new ArrayList<Filter$DepartAirport>(0);
    public List<Filter$ArriveAirport> arrAirport = new ArrayList<Filter$ArriveAirport>(0);
}
