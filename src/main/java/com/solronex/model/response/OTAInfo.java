package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * One OTA: domain, name, logo, phone and wrapperId, all as strings.
 */
public class OTAInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	/** 域名 */
	public String domain;
	/** ota 名称 */
	public String otaName;
	/** ota 小logo图片 */
	public String otaLogo;
	/** ota 电话号码 */
	public String otaPhone;
	/** ota wrapperId */
	public String wrapperId;
}
