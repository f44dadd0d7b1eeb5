/*
 * Holds a receipt title, with its type code and name.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class ReceiptTitle implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ReceiptTitle.class.getSimpleName();

	/** 发票抬头类型：1个人，2单位 */
	public int type;
	/** 发票抬头名 */
	public String name;
}
