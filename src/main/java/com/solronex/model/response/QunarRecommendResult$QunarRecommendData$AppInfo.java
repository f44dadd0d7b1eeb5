package com.solronex.model.response;

/**
 * Unlike the other models here this is not JsonParseable. Its fields default to null and 0.
 */
public class QunarRecommendResult$QunarRecommendData$AppInfo {
	public String appName;
	public String appDesc;
	public int tswitch;
	public String url;
	public String imgUrl;
}
