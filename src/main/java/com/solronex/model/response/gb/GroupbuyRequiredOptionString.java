/*
 * Pairs one attribute name with a single chosen value, both as strings, such as a breakfast
 * option.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

public class GroupbuyRequiredOptionString extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 早餐
	 */
	public String attributeName;

	/**
	 * 单份早
	 */
	public String attributeValue;

}
