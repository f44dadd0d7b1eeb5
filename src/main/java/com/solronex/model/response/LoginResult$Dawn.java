package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * start and end are kept as strings; nothing here parses or checks them.
 */
public class LoginResult$Dawn implements JsonParseable{
	private static final long serialVersionUID = 1L;
	public int flag;//标识是否开启
	public String start;//格式：“10:10”
	public String end;//格式：“10:10”
}
