/*
 * Identifies an order to fetch in detail by its number, together with image size, domain, channel,
 * OTA type, user identity, uuid and order price fields.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightOrderDetailParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String orderNo;

    public String imgSize;
    public String domain;
    public int refer;//0：线下单 1：电话下单 2：APP
    public int otaType;
    public String mobile;
    public String userId;
    public String userName;
    public static final String TAG = "FlightOrderDetailParam";
    public String uuid;
    public String orderPrice;

    public String getOrderPrice() {
        return null;
    }
}
