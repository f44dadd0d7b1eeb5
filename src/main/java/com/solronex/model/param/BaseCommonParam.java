/*
 * Abstract BaseParam subclass that adds a cat field for its subclasses.
 */
package com.solronex.model.param;

/**
 *@Description 公用的基本POST参数
 */
public abstract class BaseCommonParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	/**
	 * 渠道类别
	 */
	public String cat;
}
