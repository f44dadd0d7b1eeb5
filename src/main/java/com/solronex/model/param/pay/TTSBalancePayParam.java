/*
 * Balance pay request with order, amount, user, password and pay-form fields. All are strings and
 * stay null until set.
 */
package com.solronex.model.param.pay;

import com.alibaba.fastjson.annotation.JSONType;
import com.solronex.model.param.BaseParam;

/**
 * Keys are written in this order, not in declaration order. For example, payDate comes third
 * although it is declared last.
 */
@JSONType(orders = { "orderNo", "domain", "payDate", "amount", "userId", "password", "authCode",
        "payForm", "clientVid" })
public class TTSBalancePayParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String orderNo;// 订单号

    public String amount;// 金额

    public String userId;// 用户Tts Id

    public String password;// 余额密码

    public String authCode;// 授权密码

    public String domain;// Cookie值

    public String payForm;// 支付方式

    public String clientVid;

    public String payDate;
}
