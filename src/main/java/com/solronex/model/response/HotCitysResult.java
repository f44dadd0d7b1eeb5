package com.solronex.model.response;

public class HotCitysResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public HotCitysResult$HotCitysData data;
}
