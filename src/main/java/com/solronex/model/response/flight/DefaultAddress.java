/*
 * Contact and address record: name, phone, address and code start as empty strings, so they read
 * non-null after construction, while the region codes and names, zipcode and detail start null.
 */
package com.solronex.model.response.flight;

import com.solronex.utils.JsonParseable;

/**
 * 默认联系方式
 */
public class DefaultAddress implements JsonParseable {

    private static final long serialVersionUID = 1L;
    public String name = "";
    public String phone = "";
    public String address = "";
    public String code = "";
    
    public String provinceCode;
    public String cityCode;
    public String countyCode;
    
    public String zipcode;
    
    public String provinceName;
    public String cityName;
    public String countyName;
    public String detail;

}
