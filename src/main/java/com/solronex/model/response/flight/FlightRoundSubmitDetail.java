/*
 * Serializable leg details as returned with an order submission. The fields largely match
 * FlightRoundAVDetail, but there is no arriDate, so the arrival has only a time here.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class FlightRoundSubmitDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String flightTime;
    public String airCode;
    public String airShortName;
    public String airName;
    public String deptCity;
    public String deptAirport;
    public String deptDate;
    public String deptTime;
    public String arriCity;
    public String arriAirport;
    public String arriTime;
    public String flightDistance;
    public String airCompanyCode;
    public String cangwei;
    public String planetype;
    public String correct;
    public int meal;
    public String stopInfo;
    public String shareAirLine;
    public String shareAirShortName;
    /**
     * codeShare defaults to false and cabin_desc to an empty string, while the other strings stay
     * null when absent.
     */
    public boolean codeShare = false;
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
    public String cabin_desc = "";

}
