/*
 * Hotel post-pay request. It extends BaseCommonParam rather than BasePrePayParam, so no session
 * userId or location is added, and every field is left for the caller to set.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

public class HotelTTSPostPayParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    /**
     * 额外参数字段，按照key=value&key=value 格式拼接
     */
    public String extra;

    // 会员号
    public String uuid;

    // 姓名
    public String userName;

    // 酒店订单orderno
    public String orderNo;

    // 权益包id
    public String wrapperId;

    // 联系人电话
    public String contactPhone;
}
