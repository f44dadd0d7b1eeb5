/*
 * Holds one delivery option as a code key paired with its display text. Both default to empty
 * strings.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

/**
 * 团购配送类型
 * 
 *
 */
@SuppressWarnings("unused")
public class GroupbuyDeliveryType extends BaseResult {

	private static final long serialVersionUID = 1L;

	public String key = ""; // meidan,exchange,self
	public String value = ""; // 中文描述

}
