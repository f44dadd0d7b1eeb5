/*
 * Plain public-field record for one order row, with dates, contact, price and warning texts held
 * as strings; currencySign starts as ￥ and orderType as 0 until a parser or caller sets them.
 */
package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

public class HotelLocalOrdersItem implements JsonParseable {

    private static final long serialVersionUID = 1L;

    public String hotelname;
    public String fromDate;
    public String toDate;
    public String phone;
    public String concat;
    public String orderNo;
    public String price;
    public String currencySign = "￥";
    public String wrapperID;
    public String extra;
    public String deleteWarn;
    public String orderDate;
    public int orderType = 0; // 0 机票 1 酒店
}
