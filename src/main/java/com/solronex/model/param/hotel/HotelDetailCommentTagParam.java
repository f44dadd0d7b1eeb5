/*
 * Requests comment tags for a hotel. The copy constructor maps the detail request's ids into seqNo
 * and copies cityUrl, so p must not be null.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseParam;

public class HotelDetailCommentTagParam extends BaseParam {

	private static final long serialVersionUID = -3085416504578263173L;
	public String seqNo;
	public String cityUrl;

	public HotelDetailCommentTagParam() {
	}

	public HotelDetailCommentTagParam(HotelDetailParam p) {
		seqNo = p.ids;
		cityUrl = p.cityUrl;
	}
}
