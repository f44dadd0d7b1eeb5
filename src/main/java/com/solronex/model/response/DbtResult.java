package com.solronex.model.response;

/**
 * Response whose data is a DbtResult.Dbt with its ver number.
 */
public class DbtResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	
	public Dbt data;

	/**
	 * Payload with a ver number, two titles, extN and content strings.
	 */
	public static class Dbt implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		
		public int ver;
		public String title1;
		public String title2;
		public String extN;
		public String content;
	}
}
