/*
 * Describes one car order: its ids and signs, city and route, creation and booking times, the
 * service and resource types, status code, name and color, and the price type, label and start
 * price.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOrder implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public String orderId;

    public String orderSign;

    public String userOrderSign;

    public String cityName;

    public String fromAddress;

    public String toAddress;

    public String createTime;

    public int serviceType;

    public int resourceType;

    public String resourceTypeName;

    public String orderTypeName;

    public int orderStatus;

    public String orderStatusName;

    public int orderStatusColor;

    /**
     * The label holds this preset text until a parsed value replaces it.
     */
    public String priceTypeName = "起租价";

    public String bookTime;

    public int priceType;

    public double startPrice;


}
