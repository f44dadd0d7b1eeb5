/*
 * Hotel pre-pay request built on BasePrePayParam: userId comes from the session at construction
 * and location from getLocation. Every hotel-specific field, including uuid and userName, starts
 * null and is left for the caller to set before sending.
 */
package com.solronex.model.param.pay;

public class HotelPrePayParam extends BasePrePayParam {
    private static final long serialVersionUID = 1L;

    // 订单号
    public String orderNo;

    // 用户id
    public String uuid;

    // 用户名
    public String userName;

    // 支付方式代码
    public String payType;

    // 权益包id
    public String wrapperId;

    // 插件支付方式代码(传pluginPayType为空或者00的时候代表快钱网银,instPayType = null || 00)
    public String pluginPayType;

    // 支付extra值，插件支付方式必填
    public String payExtra;

    // 快钱或其他卡支付必填
    public String domain;

    // 出参数，已经绑定，笔笔验证支付才需要传的参数
    public String cardNo;

    // 支付请求方客户端id
    public String payVendorId;

    // 绑定的卡签约协议号
    public String bankId;

    // 选择使用多少面值的代金券（0或者其他值，为0的时候表示不使用代金券）
    public String totalVouchMoney;

    // 订单总金额
    public String totalPrice;

    // 额外参数字段，按照key=value&key=value
    public String extra;
}
