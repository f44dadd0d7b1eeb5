/*
 * Flat record for one row of a hotel order list; currencySign starts as ￥, while commented and
 * orderStautsColor are raw ints that this class never interprets.
 */
package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

public class HotelOrderListItem  implements JsonParseable{
    private static final long serialVersionUID = 1L;
    public String hotelName;
    public String fromDate;
    public String contactPhone;
    public String orderNo;                    // 订单号
    public String orderStatus;
    public String currencySign = "￥";
    public String totalPrice;
    public String wrapperId;
    public String extra;
    public int commented;
    public String deleteWarn;
    public int orderStautsColor; 
}
