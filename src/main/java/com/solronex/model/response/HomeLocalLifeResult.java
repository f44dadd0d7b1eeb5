/*
 * Response with the url, query, method and browserType for the home local-life entry; TAG is the
 * simple class name.
 */
package com.solronex.model.response;

public class HomeLocalLifeResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = HomeLocalLifeResult.class.getSimpleName();

	public HomeLocalLifeData data;

	public static class HomeLocalLifeData implements BaseResult.BaseData {
		public static final long serialVersionUID = 1L;
		public String url;
		public String query;
		public int method;
		public int browserType;
	}
}
