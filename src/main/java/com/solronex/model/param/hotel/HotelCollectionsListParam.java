/*
 * Requests the favorites list for one user name, which defaults to the empty string rather than
 * null.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelCollectionsListParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public String userName = "";

}
