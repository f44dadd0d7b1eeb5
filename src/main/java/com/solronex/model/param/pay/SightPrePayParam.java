/*
 * Sight pre-pay request built on BasePrePayParam. Alongside the inherited session userId it
 * carries its own uuid and uname, plus order, payment-method, card and price fields, all null
 * until set.
 */
package com.solronex.model.param.pay;

public class SightPrePayParam extends BasePrePayParam {
    private static final long serialVersionUID = 1L;

    // 订单号
    public String orderid;

    // 用户id
    public String uuid;

    // 用户名
    public String uname;

    // 支付方式代码
    public String payType;

    // 插件支付方式代码(传pluginPayType为空或者00的时候代表快钱网银,instPayType = null || 00)
    public String pluginPayType;

    // 支付extra值，插件支付方式必填
    public String payExtra;

    // 出参数，已经绑定，笔笔验证支付才需要传的参数
    public String cardNo;

    // 支付请求方客户端id
    public String pvenderid;

    // 绑定的卡签约协议号
    public String bankId;

    // 订单总金额
    public String totalPrice;

    // 额外参数字段，按照key=value&key=value
    public String extparams;
}
