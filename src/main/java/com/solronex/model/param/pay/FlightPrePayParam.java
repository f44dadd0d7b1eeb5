/*
 * Flight pre-pay request. It adds order, payment-method, card and coupon fields to the session
 * userId and location it inherits from BasePrePayParam.
 */
package com.solronex.model.param.pay;

public class FlightPrePayParam extends BasePrePayParam {
    private static final long serialVersionUID = 1L;

    public static final int FROM_SEARCH = 0;

    public static final int FROM_DETAIL = 1;

    public static final int FROM_RESERVATION = 2;

    // 订单id
    public String orderid;

    // 会员卡支付订单id
    public String qorderid;

    // 支付方式代码
    public String payType;

    // 权益包id
    public String wrapperid;

    // 插件支付方式代码(传pluginPayType为空或者00的时候代表快钱网银,instPayType = null || 00)
    public String pluginPayType;

    // 支付extra值，插件支付方式必填
    public String payExtra;

    // 订单总金额
    public String totalPrice;

    // 快钱或其他卡支付必填
    public String domain;

    // 出参数，已经绑定，笔笔验证支付才需要传的参数
    public String cardNo;

    // 支付请求方客户端id
    public String pvendorid;

    // 绑定的卡签约协议号
    public String bankId;

    // 是否执行验价
    public boolean confirmNoCheck = false;

    // 是否需要将支付结果返回，0：不需要，1：需要
    public int otaType;

    public String ttsSource;

    // 优惠券使用时候 传优惠券pkid， 如果不填或者为空，不使用优惠券
    public String extparams;

    /**
     * Holds FROM_SEARCH, FROM_DETAIL or FROM_RESERVATION. As an int it defaults to 0, which equals
     * FROM_SEARCH when left unset.
     */
    public int from;
}
