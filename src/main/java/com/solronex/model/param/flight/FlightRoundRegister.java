/*
 * Records one round-trip leg's date, departure and arrival times, cities, airports and flight
 * number as plain serializable strings.
 */
package com.solronex.model.param.flight;

import java.io.Serializable;

public class FlightRoundRegister implements Serializable {
    private static final long serialVersionUID = 1L;

    public String date;//出发日期
    public String arrTime;//到达时间

    public String arrCity;
    public String flightNo;
    public String depAirport;
    public String depTime;
    public String arrAirport;
    public String depCity;
}
