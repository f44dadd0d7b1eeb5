package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * tint is in epoch milliseconds, since it is subtracted from Calendar millis; tstr is stored as
 * given.
 */
public class LoginResult$ServerTime implements JsonParseable{
	private static final long serialVersionUID = 1L;
	public long tint;
	public String tstr;
}
