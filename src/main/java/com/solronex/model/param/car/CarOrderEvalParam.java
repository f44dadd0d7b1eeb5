package com.solronex.model.param.car;

/**
 * 用车评价接口
 */
public class CarOrderEvalParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	/**
	 * 类型：int
	 * 备注：必传，1为有评价 2为无评价
	 */
	public int evalType;

	/***
	 * 类型：String
	 * 备注：评论内容，若无可传空字符串 当 evalType 为 1时，此值不能为空
	 */
	public String content;
	/**
	 * 类型：int
	 * 备注：必传，0为否 1为是
	 */
	public int isCompliant;

	/**
	 * evalType's default 0 is neither 1 nor 2, so it must be set.
	 */
	public String orderId;
	public String phoneSign;
	public String orderSign;
}
