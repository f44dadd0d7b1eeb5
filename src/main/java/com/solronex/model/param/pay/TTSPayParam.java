/*
 * Request body for the ttsPay payment call. Every field is a String that defaults to "", so
 * unfilled fields are sent as empty strings rather than left out. The JSONType orders list makes
 * fastjson write the keys in a fixed sequence, which here matches the declaration order. The
 * fields fall into three groups: the order and vendor ids with the amount, the card and holder
 * details used for card-not-present payments (including payWrapperId and bindCard, needed on the
 * second request that submits the SMS code), and the user, credit, password and card-binding
 * fields. Values listed for payType are the same four codes defined as PAY_TYPE_ constants in
 * TTSPayCommonInfo.
 */
package com.solronex.model.param.pay;

import com.alibaba.fastjson.annotation.JSONType;
import com.solronex.model.param.BaseParam;

/**
 * ttsPay模块的支付的入参
 */
@JSONType(orders = { "domain", "business", "order", "amount", "venderId", "venderOrderId", "payType", "bankId", "cardNo",
        "expiredDate", "cvv2", "idType", "cardHolderId", "cardHolderName", "phone", "payForm", "telCode",
        "payWrapperId", "bindCard", "userId", "credit", "password", "cardInfo", "isAppSupportBind" })
public class TTSPayParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    /**
     * 跳回商家页的URL\n 必填
     */
    public String domain = "";

    /**
     * business订单类别\n必填 HO-国内酒店 FL-国内机票 GB-团购 DA-景点
     */
    public String business = "";

    /**
     * 订单ID\n必填
     */
    public String order = "";

    /**
     * 金额\n必填
     */
    public String amount = "";

    /**
     * venderId\n必填
     */
    public String venderId = "";

    /**
     * 供应商的订单号 必填
     */
    public String venderOrderId = "";

    /**
     * 交易类型\n INQR快钱支付 NOCARD无卡支付 PLUGIN汇付天下 WAP手机Wap支付
     */
    public String payType = "";

    /**************** 无卡参数 START ********************/

    /**
     * 银行Id
     */
    public String bankId = "";

    /**
     * 信用卡
     */
    public String cardNo = "";

    /**
     * 信用卡过期日
     */
    public String expiredDate = "";
    /**
     * CVV2码，信用卡的背后三位数字
     */
    public String cvv2 = "";
    /**
     * 身份证类型 0为身份证,1为护照,2为军官证
     */
    public String idType = "";
    /**
     * 身份证
     */
    public String cardHolderId = "";
    /**
     * 持卡人姓名
     */
    public String cardHolderName = "";

    /**
     * 手机号码
     */
    public String phone = "";

    /**
     * 发短信的一方
     */
    public String payForm = "";

    /**
     * 国际长途区号
     */
    public String telCode = "";

    /**
     * 快钱支付第一次去支付请求时，返回的payWrapperId\n第二次去支付请求，提交手机验证码时必填
     */
    public String payWrapperId = "";

    /**
     * 快钱支付第一次去支付请求时，返回的bindInfo中的card_info\n第二次去支付请求，提交手机验证码时必填
     */
    public String bindCard = "";

    /**************** 无卡参数END ********************/

    /**
     * 手机客户端传入的id用于登陆判断
     */
    public String userId = "";

    /**
     * 积分
     */
    public String credit = "";

    /**
     * 支付密码，支付类型=积分或者积分+信用卡的时候必填
     */
    public String password = "";

    /**
     * 支付类型=快钱或者汇付天下，且不使用已绑定银行卡支付时用
     */
    public String cardInfo = "";

    /**
     * 客户端是否支持绑卡
     */
    public String isAppSupportBind = "";

}
