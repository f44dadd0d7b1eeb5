/*
 * Car pre-pay request. Unlike the other pre-pay classes it extends BaseParam, so it gets no
 * session userId or location, and each field stays null until the caller sets it.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseParam;

public class CarPrePayParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    // 订单号
    public String orderId;

    // 支付方式代码
    public String payType;

    // 插件支付方式代码(传pluginPayType为空或者00的时候代表快钱网银,instPayType = null || 00)
    public String pluginPayType;

    // 支付extra值，插件支付方式必填
    public String payExtra;

    // 支付请求方客户端id
    public String payVendorId;

    // 绑定的卡签约协议号
    public String bankId;

    // 出参数，已经绑定，笔笔验证支付才需要传的参数
    public String cardNo;

    // 对于不支持从客户端支付的发起支付报文body（base64编码存储）
    public String orderSign;
}
