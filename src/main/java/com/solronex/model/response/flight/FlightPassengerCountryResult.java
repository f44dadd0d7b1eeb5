/*
 * Response model whose data holds a list of Countries. Each entry has a code, names in two
 * languages, a two-letter code and a descType.
 */
package com.solronex.model.response.flight;

import java.util.ArrayList;
import java.io.Serializable;
import com.solronex.model.response.BaseResult;

/**
 * 国际机票 旅客登机证件有效国家 结果
 */
public class FlightPassengerCountryResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightPassengerCountryResult.FlightPassengerCountryData data;

    public static class Countries implements Serializable {

	public static final String COUNTRY_ISSUANCE = "country_issuance";

	public static final String COUNTRY_TAG = "country_tag";

	private static final long serialVersionUID = 1L;

	/** 国家代码 */
	public String code;

	/** 名称 */
	public String nameZh;

	/** 英文名称 */
	public String nameEN;

	/** 2字代码 */
	public String country2code;

	/**
	 * Starts at 1, and that value remains when the response omits descType.
	 */
	public int descType = 1;// 国家地区相关描述类型

    }

    /**
 * Implements Serializable rather than BaseResult.BaseData, unlike the other data types here.
 */
    public static class FlightPassengerCountryData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null, not empty, when the response has no countries member.
	 */
	public ArrayList<FlightPassengerCountryResult.Countries> countries;
    }
}
