/*
 * Carries the favorite ids to remove, comma separated per its field note, with city, login flag
 * and user identity.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelDelFavorParam extends BaseCommonParam {

	private static final long serialVersionUID = 8083701682294476483L;
	
	// 收藏ids pid用逗号隔开,seq见 detail中的id
	public String id;
	public String cityUrl;
	// 是否登录
	public int isLog;
	public String userName;
	public String uuid;
}
