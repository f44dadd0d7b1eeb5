package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

/**
 * 分享内容: title and text handed to the share screen.
 */
public class ShareInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String info;
}
