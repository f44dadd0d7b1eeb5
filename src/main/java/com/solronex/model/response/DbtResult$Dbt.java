package com.solronex.model.response;

/**
 * Payload with a ver number, two titles, extN and content strings.
 */
public class DbtResult$Dbt implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;
	
	public int ver;
	public String title1;
	public String title2;
	public String extN;
	public String content;
}
