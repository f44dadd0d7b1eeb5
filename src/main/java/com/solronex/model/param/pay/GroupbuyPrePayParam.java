/*
 * Group-buy pre-pay request built on BasePrePayParam. Besides the inherited session userId it
 * carries its own uuid and uname, which nothing here fills, so the caller must set them.
 */
package com.solronex.model.param.pay;

public class GroupbuyPrePayParam extends BasePrePayParam {
    private static final long serialVersionUID = 1L;

    // 支付方式代码
    public String payType;

    // 订单号
    public String orderid;

    // 插件支付方式代码(传pluginPayType为空或者00的时候代表快钱网银,instPayType = null || 00)
    public String pluginPayType;

    // 支付extra值，插件支付方式必填
    public String payExtra;

    // 订单总金额
    public String totalPrice;

    // 出参数，已经绑定，笔笔验证支付才需要传的参数
    public String cardNo;

    // 支付请求方客户端id
    public String pvenderid;

    // 绑定的卡签约协议号
    public String bankId;

    public String uuid;

    public String uname;

    // 优惠券使用时候 传优惠券pkid， 如果不填或者为空，不使用优惠券
    public String extparams;
}
