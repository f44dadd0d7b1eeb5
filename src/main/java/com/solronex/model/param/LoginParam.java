/*
 * Login request fields mno, nt, lat and lgt, all strings defaulting to null.
 */
package com.solronex.model.param;

public class LoginParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	public String mno;
	
	public String nt;
	
	public String lat;
	
	public String lgt;
}
