/*
 * Guarantee card details sent with a hotel order. The JSONType orders list fixes the serialized
 * key sequence to the declaration order. Unlike TTSPayParam, the fields have no initializers, so
 * unset values stay null. The card validity is expected as MMyy, and cardType uses the documented
 * codes 01, 02 or 98.
 */
package com.solronex.model.param.pay;

import com.alibaba.fastjson.annotation.JSONType;
import com.solronex.utils.JsonParseable;

/**
 * 酒店下单接口的担保参数
 */
@JSONType(orders = { "vouchBank", "bankCardNo", "bankCardValid", "cvv2", "cardType", "cardNo", "telephone", "userName", "bankValue" })
public class VouchParam implements JsonParseable {

    private static final long serialVersionUID = 1L;

    /**
     * 银行code
     */
    public String vouchBank;

    /**
     * 卡号
     */
    public String bankCardNo;

    /**
     * 日期 MMyy
     */
    public String bankCardValid;

    /**
     * 三位
     */
    public String cvv2;

    /**
     * 卡类型编码 01:借记卡 02:信用卡 98:借贷合一卡
     */
    public String cardType;

    /**
     * 身份证号
     */
    public String cardNo;

    /**
     * 电话
     */
    public String telephone;

    /**
     * 姓名
     */
    public String userName;

    /**
     * 银行值
     */
    public String bankValue;
}
