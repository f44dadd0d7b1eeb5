/*
 * Pairs a hotel's sequence number with its display title. Both fields default to empty strings.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

/**
 * 团购搜索酒店返回信息
 * 
 */
@SuppressWarnings("unused")
public class GroupbuyDetailHotelId extends BaseResult {

	private static final long serialVersionUID = 1L;

	public String seq = ""; // 酒店号
	public String title = ""; // 酒店名

}
