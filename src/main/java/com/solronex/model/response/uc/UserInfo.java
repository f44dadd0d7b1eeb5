/*
 * User data returned after login, registration or verification: ids and contact fields, the login
 * type with its paramData, and the auth and cookie strings.
 */
package com.solronex.model.response.uc;

import com.solronex.utils.JsonParseable;

/** 登录、注册、验证后返回的用户信息 */
public class UserInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public String uuid;
	public String userid;
	public String uname;
	public String phone;
	public String email;
	/** 登录方式 */
	public int loginT;
	/** 登录时带回的业务参数(json) */
	public String paramData;
	public String authToken;
	public String authKey;
	public String authTicket;
	public String qcookie;
	public String vcookie;
	public String tcookie;
}
