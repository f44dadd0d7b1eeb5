package com.solronex.model.response;

/**
 * Payload with url and query strings plus int method and browserType codes.
 */
public class HomeLocalLifeResult$HomeLocalLifeData implements BaseResult.BaseData {
	public static final long serialVersionUID = 1L;
	public String url;
	public String query;
	public int method;
	public int browserType;
}
