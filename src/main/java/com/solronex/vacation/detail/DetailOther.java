/*
 * Holds one "other notes" entry as a name and a description, with plain getters and setters and no
 * checks.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

/**
 * 其他说明：标题和内容
 */
public class DetailOther implements JsonParseable {
	/**
	 * The field is kept for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
