/*
 * Request parameter holding a view flag and a model name.
 */
package com.solronex.model.param;

/** 
 * @Description 错误埋点参数Model
 */
public class DbtParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 1, so model may stay null until this is set to 0.
	 */
	public int isView = 1;
	
	/**
	 * isView=0时，必填；
	 * android为异常Activity名或类名；
	 * iOS为ViewController名字
	 */
	public String model;
}
