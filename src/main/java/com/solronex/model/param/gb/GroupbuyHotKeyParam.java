/*
 * Request for hot search keywords; tag and city start as empty strings rather than null.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyHotKeyParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 用于标识返回的标签值，与客户端约定，跳转到搜索的标识 **/
	public String tag = "";

	/** 城市名称，暂时没用到（保留字段） **/
	public String city = "";

}
