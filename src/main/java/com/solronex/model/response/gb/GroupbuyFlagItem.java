/*
 * A labelled tag with a numeric badge count, which default to an empty string and zero.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

/**
 * 团单下“标签”组件
 * 
 *
 */
public class GroupbuyFlagItem extends BaseResult {

	private static final long serialVersionUID = 9151115821090387114L;
	public String tag = ""; // 标签
	public int num = 0; // 提示位的数字（若为0，则不显示）

}
