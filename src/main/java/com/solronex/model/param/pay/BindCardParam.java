/*
 * Card-binding request. The TYPE_* constants number the businesses "1" to "5": flight, hotel,
 * sight, car and railway. The order, contact and bank-card fields describe the card being bound.
 * None of these fields is filled automatically.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseParam;

public class BindCardParam extends BaseParam {

    public static final String TYPE_FLIGHT = "1";

    public static final String TYPE_HOTEL = "2";

    public static final String TYPE_SIGHT = "3";

    public static final String TYPE_CAR = "4";

    public static final String TYPE_RAILWAY = "5";

    /**
     * TYPE is a key name, not one of the business codes.
     */
    public static final String TYPE = "type";

    private static final long serialVersionUID = 1L;

    public String orderNo;

    public String uuid;

    // 联系人电话
    public String phone;

    // 姓名
    public String userName;

    // 订单金额
    public String orderLine;

    // 业务
    public String bisType;

    // 手机号
    public String mobile;

    // 银行卡卡号
    public String bankCard;

    // 银行名称
    public String bankName;

    public String userId;

    public String wrapperId;
    
    // 签名
    public String orderSign;
}
