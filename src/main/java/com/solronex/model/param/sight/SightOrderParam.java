/*
 * Order submission carrying the product and price ids, the date, the count and price strings, the
 * contact fields and the per-visitor values. passengerNames, passengerNamePinyin and
 * passengerIdCards are comma-joined lists, so their entries must line up position by position.
 */
package com.solronex.model.param.sight;

/** 提交门票订单。各游客信息按游客顺序以逗号连接。 */
public class SightOrderParam extends SightBaseParam {
    private static final long serialVersionUID = 1L;
    public String pid;
    public String priceId;
    public String classify;
    public String date;
    public int count;
    public String price;
    public String totalPrice;
    public String extra;
    public String contactName;
    public String contactPhone;
    public String contactEmail;
    public String contactPostAddress;
    public String contactPostCode;
    public String contactUserPinyin;
    public String passengerNames;
    public String passengerNamePinyin;
    public String passengerIdCards;
    public String idType;
    public String userDefineI;
    public String userDefineII;
}
