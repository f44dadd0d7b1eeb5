package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveEditSubmitParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Same fields as FlightReserveCreateParam plus the id of the record being edited.
	 */
	public String id = "";//预订记录ID
	
	public String depCity = "";//出发城市
    public String arrCity = "";//目的城市
	public String beginDate = "";//跨时段：开始日期
	public String endDate = "";//跨时段：结束日期

	public int discount;//立减票折扣
	
	public int nocType;//变价类型 0 立即 1 变价

	public int nocTime;

	/**
	 * Unlike FlightReserveCreateParam, phone defaults to "" here.
	 */
	public String phone = "";//手机号

	public String captcha = "";//验证码
}
