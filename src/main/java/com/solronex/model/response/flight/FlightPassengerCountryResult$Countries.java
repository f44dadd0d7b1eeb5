package com.solronex.model.response.flight;

import java.io.Serializable;

/**
 * code, nameZh, nameEN and country2code are kept as received strings.
 */
public class FlightPassengerCountryResult$Countries implements Serializable {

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
	 * Defaults to 1 when the response omits descType.
	 */
	public int descType = 1;// 国家地区相关描述类型

}
