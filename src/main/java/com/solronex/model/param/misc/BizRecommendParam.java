/*
 * Request for recommendations. fromPage tells the server which screen asked. The page codes are
 * grouped by hundreds for each business: 1xx for flight, 2xx for hotel and 3xx for railway.
 */
package com.solronex.model.param.misc;

import com.solronex.model.param.BaseCommonParam;

public class BizRecommendParam extends BaseCommonParam {
    private static final long serialVersionUID = -1795731368712492591L;

    public static final int FLIGHT_PAY_SUCCESS = 101;  //机票支付成功
    public static final int FLIGHT_ORDER_DETAIL = 102;  //机票订单详情
    public static final int FLIGHT_STATUS = 103;  //实时动态
    public static final int FLIGHT_AIRPORT = 104; //机场信息
    public static final int FLIGHT_TRAFFIC = 105; //交通信息

    public static final int HOTEL_PAY_SUCCESS = 201; //酒店支付成功
    public static final int HOTEL_ORDER_DETAIL = 202;  //酒店订单详情
    public static final int HOTEL_ORDER_SUBMIT_SUCCESS = 203;

    public static final int RAILWAY_STATION_LIST = 301; //车站联想词
    public static final int RAILWAY_STATION_DETAIL = 302; //车站详情
    public static final int RAILWAY_SEARCH = 303; //火车搜索

    /**
     * Holds one of the page codes above. As an Integer it stays null until a caller sets it.
     */
    public Integer fromPage;
}
