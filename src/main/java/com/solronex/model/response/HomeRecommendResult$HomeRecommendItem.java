package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

public class HomeRecommendResult$HomeRecommendItem implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String name;
	public String toUrl;
	public String endTime;
	public String imgUrl;
	public int position;
	
	/**
	 * Two items are equal exactly when their imgUrl values match. id, name and position are
	 * ignored.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof HomeRecommendResult$HomeRecommendItem) && (imgUrl == null ? imgUrl == ((HomeRecommendResult$HomeRecommendItem) o).imgUrl : imgUrl.equals(((HomeRecommendResult$HomeRecommendItem) o).imgUrl));
	}
	/**
	 * The hash follows imgUrl, the only field equals reads.
	 */
	@Override
	public int hashCode() {
		return imgUrl == null ? super.hashCode() : imgUrl.hashCode(); 
	}
}
