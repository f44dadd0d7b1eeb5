/*
 * Request for a vouch call, with mppbCpcId defaulting to -1, extra to "" and vouchType to 0.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelMVouchParam extends BaseCommonParam {
	private static final long serialVersionUID = -8464214989210139641L;
	public int mppbCpcId = -1;
	public String extra = "";
	public int vouchType;		
}
