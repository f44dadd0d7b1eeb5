/*
 * Carries one order row's display strings and its detail url, each initialised to an empty string.
 */
package com.solronex.open;

import com.solronex.model.response.BaseResult;

public class LocalLifeOrderListItem extends BaseResult {
	
	private static final long serialVersionUID = 1L;
	
	public String title = "";
	public String desc = "";
	public String price = "";
	public String wrapperName = "";
	public String dateTime = "";
	public String url = "";

}
