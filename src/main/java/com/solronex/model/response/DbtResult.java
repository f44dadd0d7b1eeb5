package com.solronex.model.response;

/**
 * Response whose data is a DbtResult$Dbt with its ver number.
 */
public class DbtResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	
	public DbtResult$Dbt data;
}
