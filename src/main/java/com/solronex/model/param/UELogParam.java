/*
 * Carries one behaviors string beside the inherited cat field.
 */
package com.solronex.model.param;

/** 
 * @Description UE日志参数Model
 */
public class UELogParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String behaviors;
}
