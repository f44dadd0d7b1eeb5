/*
 * Holds only the pickup description text.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

/**
 * 接送说明
 */
public class Pickup implements JsonParseable {
	private static final long serialVersionUID = 1L;

	/**
	 * May stay null if nothing sets it.
	 */
	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
