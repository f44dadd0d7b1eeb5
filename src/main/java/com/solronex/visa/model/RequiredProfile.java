/*
 * Plain JSON-parseable bean holding the name and description of one required document, accessed
 * only through its getters and setters.
 */
package com.solronex.visa.model;

import com.solronex.utils.JsonParseable;

/**
 * 签证所需的一项材料：名称和说明（说明是HTML片段）
 */
public class RequiredProfile implements JsonParseable {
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
