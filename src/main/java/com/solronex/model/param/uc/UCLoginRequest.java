/*
 * Unlike the login params, this implements JsonParseable directly instead of extending
 * BaseCommonParam; its loginT and paramJson fields match theirs.
 */
package com.solronex.model.param.uc;

import com.solronex.utils.JsonParseable;

/** 打开登录页的请求：登录方式、手机号、是否已注册、活动提示与规则、登录后要带上的参数 */
public class UCLoginRequest implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public int loginT;
	public String phone;
	public boolean isRegistered;
	public String activityTip;
	public String rules;
	public String paramJson;
}
