/*
 * Request for a user's red envelopes, identified by user name, uuid and user id.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelRedEnvelopeQueryParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelRedEnvelopeQueryParam";
	
	public String userName;
	public String uuid;
	public String userId;	
	public HotelRedEnvelopeQueryParam() {		
	}
}
