package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

/**
 * One ad slot. setAdList uses local to pick the AdUtils$AdType through Enums.getByCode.
 */
public class LoginResult$AdInfo implements JsonParseable{
	private static final long serialVersionUID = 1L;
	//广告位 取值参考AdType
	public int local;
	public String adUrl;
	public String name;
	public boolean btnClose;
}
