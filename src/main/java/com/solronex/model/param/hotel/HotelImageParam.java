/*
 * Requests the images of a hotel identified by ids, with a login flag and city.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelImageParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	/**
	 * 	ids PID,酒店SEQ
	 */
	public String ids;

	public int isLog;
	public String cityUrl;
}
