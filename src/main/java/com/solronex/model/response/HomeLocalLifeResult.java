package com.solronex.model.response;

/**
 * Response whose data holds a url, a query and int method and browserType codes.
 */
public class HomeLocalLifeResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = HomeLocalLifeResult.class.getSimpleName();

	public HomeLocalLifeResult$HomeLocalLifeData data;

}
