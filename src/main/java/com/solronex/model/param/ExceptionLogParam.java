/*
 * Error log parameter in which error goes into the JSON and fileName stays out of it, because both
 * of its accessors carry JSONField with serialize and deserialize turned off.
 */
package com.solronex.model.param;

import com.alibaba.fastjson.annotation.JSONField;

/** 
 * @Description 错误日志参数Model
 */
public class ExceptionLogParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	private String fileName;

	@JSONField(serialize = false, deserialize = false)
	public String getFileName() {
		return fileName;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String error;

}
