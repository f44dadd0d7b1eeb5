/*
 * Holds one passenger's flight number, name, credential type and number, mobile, airFlag and
 * tickerNo. It implements JsonParseable directly instead of extending BaseParam.
 */
package com.solronex.model.param.checkin;

import com.solronex.utils.JsonParseable;

/**
 * 乘机人
 */
public class PassengerParam implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public String flightNo;
    public String passengerName;
    public String creditType;
    public String creditNumber;
    public String mobileNo;
    public String airFlag;
    public String tickerNo;

}
