/*
 * Serializable description of one leg of a round trip: the carrier, departure and arrival cities,
 * airports, terminals, dates and times, cabin, aircraft, stops, code sharing, and the taxes and
 * fees for adults and children.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class FlightRoundAVDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String flightTime;
    public String airCode;
    public String airShortName;
    public String airName;
    public String deptCity;
    public String deptAirport;
    public String deptDate;
    /**
     * arriDate and cabin_desc default to empty strings and codeShare to false when absent, while
     * the other strings stay null.
     */
    public String arriDate = "";
    public String deptTime;
    public String arriCity;
    public String arriAirport;
    public String arriTime;
    public String airCompanyCode;
    public String cangwei;
    public String planetype;
    public String correct;
    public int meal;
    public String stopInfo;
    public String shareAirLine;
    public String shareAirShortName;
    public String flightDistance;
    public boolean codeShare = false;
    public String cabin_desc = "";
    public String acLogo;
    public double fuelTax;
    public double constructionFee;
    public double childFuelTax;
    public double childConstructionFee;
    public String deptTerminal;
    public String arriTerminal;
    public String deptAirportCode;
    public String arriAirportCode;
    public String childCabin;
}
