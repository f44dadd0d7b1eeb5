/*
 * Request for a payment verification code. It carries the wrapper, vendor and domain ids, the user
 * identity and a vcodeType. vcodeType is meant to hold TYPE_BALANCE_PAY (1) or TYPE_OTHER (3).
 * Unset fields default to null and the type to 0, which matches neither constant.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

/**
 * 获取支付验证码接口的入参
 */
public class VerifyCodeForPayParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    /**
     * 余额支付
     */
    public final static int TYPE_BALANCE_PAY = 1;
    /**
     * 其他
     */
    public final static int TYPE_OTHER = 3;

    /**
     * 库券的wrapperId
     */
    public String wrapperId;
    /**
     * 供应商 Id
     */
    public String venderId;
    /*
     * 库券的domain
     */
    public String domain;
    /**
     * 手机客户端传入的id用于登陆判断
     */
    public String userId;
    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 用户登录名或者邮箱
     */
    public String userName;

    /**
     * 用户Uuid --UUID为空时为匿名用户/为其他值时为注册用户
     */
    public String uuid;

    /**
     * 验证码类型
     */
    public int vcodeType;
}
