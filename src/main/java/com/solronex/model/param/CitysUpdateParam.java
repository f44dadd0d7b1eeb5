/*
 * Request parameter carrying a cache version string beside the inherited cat.
 */
package com.solronex.model.param;

/** 
 * @Description 获取城市最后更新参数
 */
public class CitysUpdateParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/**
	 * 缓存版本号
	 */
	public String ver;
}
