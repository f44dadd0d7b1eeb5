/*
 * Holds one visa section's text fields; DetailInfo uses this type for both its visa and
 * work-process entries.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

public class Visa implements JsonParseable {
	
	private static final long serialVersionUID = 1L;

	/** 是否包含在套餐内 */
	private String isInPackage;
	
	/** 签证描述 */
	private String desc;
	
	/**
	 * The express fee value and fee type are both strings; nothing here parses the fee or ties it
	 * to a type.
	 */
	private String expressFeeStr;
	private String expressFeeType;
	
	/**
	 * Post address and business hours use underscore names, so their accessors are
	 * getVisa_post_address and getVisa_business_hours.
	 */
	private String visa_post_address;
	private String visa_business_hours;
	
	public String getDesc() {
		return desc;
	}

	public String getExpressFeeStr() {
		return expressFeeStr;
	}

	public String getExpressFeeType() {
		return expressFeeType;
	}

	/**
	 * isInPackage is a String, not a boolean, so callers compare text rather than test a flag.
	 */
	public String getIsInPackage() {
		return isInPackage;
	}

	public String getVisa_business_hours() {
		return visa_business_hours;
	}

	public String getVisa_post_address() {
		return visa_post_address;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExpressFeeStr(String expressFeeStr) {
		this.expressFeeStr = expressFeeStr;
	}

	public void setExpressFeeType(String expressFeeType) {
		this.expressFeeType = expressFeeType;
	}

	public void setIsInPackage(String isInPackage) {
		this.isInPackage = isInPackage;
	}

	public void setVisa_business_hours(String visa_business_hours) {
		this.visa_business_hours = visa_business_hours;
	}

	public void setVisa_post_address(String visa_post_address) {
		this.visa_post_address = visa_post_address;
	}
}
