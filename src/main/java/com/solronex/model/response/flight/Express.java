/*
 * Shipping method record: id, method, description, comment, price, status, type, sjr, sjrPhone and
 * address start empty, while the region codes and names and zipcode start null. The bd and xcd
 * flags share their names with flags in DeliveryInfo.
 */
package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

/**
 * 快递方式
 */
public class Express implements JsonParseable {

    private static final long serialVersionUID = 1L;
    public String id = "";
    public String method = "";
    public String description = "";
    public String comment = "";
    public String price = "";
    public String status = "";
    public String type = "";
    /** 收件人 */
    public String sjr = "";
    public String sjrPhone = "";
    public String address = "";
    
    public boolean bd;
    public boolean xcd;
    
    public String provinceCode;
    public String cityCode;
    public String countyCode;
    
    public String zipcode;
    
    public String provinceName;
    public String cityName;
    public String countyName;

}
