/*
 * Balance recharge request carrying the amount, the holder's identity and the bank card details.
 * Every field is a string and stays null until set.
 */
package com.solronex.model.param.pay;

import com.alibaba.fastjson.annotation.JSONType;
import com.solronex.model.param.BaseParam;

/**
 * fastjson writes the keys in this listed order rather than in declaration order. For example,
 * domain comes first here although it is the sixth field declared.
 */
@JSONType(orders = { "domain", "orderNo", "amount", "rechargeDate", "productName", "userId",
        "telNo", "identityType", "identityCode", "cardHolder", "cardNo", "validate", "cvv", "bankId",
        "payType", "venderId", "clientVid", "telCode" })
public class RechargeBalanceParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String orderNo;

    public String userId;// 用户Id

    public String telNo;

    public String amount;// 金额

    public String payType;// 支付类型

    public String domain;// tts Cookie

    public String rechargeDate;

    public String productName;// 充值的产品姓名

    public String identityType;// 证件类型

    public String identityCode;// 证件号码

    public String cardHolder;// 持卡人姓名

    public String cardNo;// 银行卡号

    public String validate;// 有效期

    public String cvv;// 安全码

    public String bankId;// 快钱绑卡码

    public String venderId;

    public String clientVid;

    public String telCode;

}
