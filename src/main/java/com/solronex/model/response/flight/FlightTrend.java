/*
 * Holds one flight in a price trend, with its date, times, carrier name and code, price and
 * discount text; every field starts as an empty string.
 */
package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

public class FlightTrend implements JsonParseable {
    private static final long serialVersionUID = 1L;
    
    public String date = "";
    public String dtime = "";
    public String atime = "";
    public String company = "";
    public String code = "";
    public String price = "";// 航班价格
    public String discountStr = "";// 折扣
    public String rtime = "";
    
    // 航空公司简拼
    public String shortCompany = "";

}
