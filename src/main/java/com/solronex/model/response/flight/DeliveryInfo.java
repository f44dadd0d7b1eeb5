/*
 * Delivery choice record. The int constants name four delivery types, and three of them have
 * matching description strings. Instance fields hold the chosen method and price, receiver
 * details, region codes and names, and the bd and xcd flags.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "DeliveryInfo";

    /**行程单+保险发票**/
    public static final int DELIVERY_TYPE_INSURANCE_EXPRESS = 1;
    /**保险发票**/
    public static final int DELIVERY_TYPE_INSURANCE_NO_EXPRESS = 2;
    /**行程单**/
    public static final int DELIVERY_TYPE_NO_INSURANCE_EXPRESS = 3;
    /**
     * Type 4 alone has no _DESC constant beside it.
     */
    public static final int DELIVERY_TYPE_NO_INSURANCE_NO_EXPRESS = 4;
    
    public static final String DELIVERY_TYPE_INSURANCE_EXPRESS_DESC = "行程单+保险发票";
    public static final String DELIVERY_TYPE_INSURANCE_NO_EXPRESS_DESC = "保险发票";
    public static final String DELIVERY_TYPE_NO_INSURANCE_EXPRESS_DESC = "行程单";

    /**
     * Only code starts as an empty string; every other String field here starts null.
     */
    public String code = "";
    public String price;
    public String method;
    /** 方式的描述 */
    public String methodDesc;
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;
    public String zipcode;
    public String email;

    public String selectMethod;

    public boolean bd;
    public boolean xcd;
    
    public String provinceCode;
    public String cityCode;
    public String countyCode;
    
    public String provinceName;
    public String cityName;
    public String countyName;

}
