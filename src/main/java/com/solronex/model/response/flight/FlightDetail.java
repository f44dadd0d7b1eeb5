/*
 * Extends FlightInfo with fare-level detail: cabin codes and descriptions, fuel and construction
 * fees for adults and children, airport short names and codes, and price strings. The short-named
 * setters copy differently named incoming properties into these fields.
 */
package com.solronex.model.response.flight;

public class FlightDetail extends FlightInfo {
    private static final long serialVersionUID = 6270634963307802812L;
    public String planetype;
    public String cabin;
    public String zhiji;
    public String cangwei;
    public double fuelTax;
    public double constructionFee;
    public String airCompanyCode;// 该航班的航空公司主体
    public String cabinDesc;// 主客舱等级描述
    public String seniorCabinDesc;
    public String childCabin;
    public double childFuelTax;
    public double childConstructionFee;
    /**
     * These strings default to empty, so they are non-null unless something assigns null.
     */
    public String depAirportShort = "";
    public String arrAirportShort = "";
    public String arf = "";
    public String tof = "";
    public boolean alreadyBuy;
    public String shortCarrier = "";
    public String depCode = "";
    public String arrCode = "";

    public String shareAirShortName;
    public String minPrice = "";
    public String touristPrice = "";
    public String airwaysLogo = "";

    /**
     * Each of these setters writes a field with a different name, so a property named aa ends up
     * in arrAirportShort and airwaysShortEnName ends up in shortCarrier.
     */
    public void setAa(String aa) {
        arrAirportShort = aa;
    }

    public void setAirwaysShortEnName(String airwaysShortEnName) {
        this.shortCarrier = airwaysShortEnName;
    }

    public void setArrcode(String arrcode) {
        arrCode = arrcode;
    }

    public void setDa(String da) {
        depAirportShort = da;
    }

    public void setDepcode(String depcode) {
        depCode = depcode;
    }

}
