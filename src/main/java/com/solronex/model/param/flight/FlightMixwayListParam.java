/*
 * Extends the flight list search with a low-price display switch and with the list position,
 * cities, date and times of the flight chosen for purchase.
 */
package com.solronex.model.param.flight;

public class FlightMixwayListParam extends FlightListParam {

    private static final long serialVersionUID = 1L;

    /*************************
     * 返回信息中需要用到此处修改时需要注意.
     *************************/
    public int lowPrice = 1;//列表显示低价开关

    public int buyFlightPosition = 0;//要购买的航班在列表中的位置.

    /**
     * The buy fields default to empty strings rather than null.
     */
    public String buyDepCity = "";//去程   
    public String buyArrCity = "";
    public String buyDepDate = "";
    public String buyDepTime = "";
    public String buyArrTime = "";
    /*************************
     * 返回信息中需要用到此处修改时需要注意end.
     *************************/
}
