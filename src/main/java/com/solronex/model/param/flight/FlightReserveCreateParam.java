package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveCreateParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String depCity = "";//出发城市
    public String arrCity = "";//目的城市
    public String beginDate = "";//开始日期
    public String endDate = "";//结束日期

    public int discount;//立减机票折扣

    public int nocType;//变价类型 0 立即 1 变价
    public int nocTime;
    /**
     * phone defaults to null, unlike the "" defaults here and in FlightReserveEditSubmitParam.
     */
    public String phone; //手机号
    public String captcha = "";//验证码
}
