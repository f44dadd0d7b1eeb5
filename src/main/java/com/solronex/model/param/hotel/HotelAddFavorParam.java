/*
 * Holds the public fields of a favorite-adding request: hotel id, city, stay dates, image, lowest
 * price and user identity. It extends BaseCommonParam and has no methods, so callers fill every
 * field directly.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelAddFavorParam extends BaseCommonParam {

	private static final long serialVersionUID = -8464214989210139641L;

	// 收藏ids pid,seq见 detail中的id
	public String id;
	public String city;
	public String cityTag;

	public int forceCollect;
	public String cityUrl;
	public String desc;
	// 入住时间 2012-06-25
	public String fromDate;
	// 离店时间 2012-06-26
	public String toDate;
	// 是否登录
	public int isLog;
	// 手机号码
	public String phone;
	// 图片url
	public String imgUrl;
	// 最低价
	public String collectPrice;
	public String name;

	public String gpoint;

	public String uuid;
	public String userName;
}
