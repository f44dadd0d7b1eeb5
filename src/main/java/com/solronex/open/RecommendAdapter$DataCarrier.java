package com.solronex.open;

import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.model.response.open.LocalifeRecomResult$LocalifeRecomList;

import java.io.Serializable;

/**
 * Click payload: either a whole recommend list (with its position) or a single item.
 */
public class RecommendAdapter$DataCarrier implements Serializable { 
	private String uparam;
	
	private LocalifeRecomResult$LocalifeRecomList list;
	private LocalifeListItem item;
	private int mType = -1;
	private int pos = -1;
	private static final long serialVersionUID = 1L;
	private RecommendAdapter$DataCarrier() { }
	
	public static RecommendAdapter$DataCarrier ofItem(final LocalifeListItem item) {
		RecommendAdapter$DataCarrier carrier = new RecommendAdapter$DataCarrier();
		carrier.mType = 1;
		carrier.item  = item;
		return carrier;
	}
	
	public static RecommendAdapter$DataCarrier ofList(final LocalifeRecomResult$LocalifeRecomList list, final int position) {
		RecommendAdapter$DataCarrier carrier = new RecommendAdapter$DataCarrier();
		carrier.mType = 0;
		carrier.list  = list;
		carrier.pos   = position;
		return carrier;
	}
	
	public final String getUparam() {
		return uparam;
	}
	
	public final void setUparam(final String uparam) {
		this.uparam = uparam;
	}
	
	public final int getPos() {
		return pos;
	}
	
	public final LocalifeRecomResult$LocalifeRecomList getList() {
		return list;
	}
	
	public final LocalifeListItem getItem() {
		return item;
	}
	
	public final boolean isList() {
		return mType == 0;
	}
	
	public final boolean isItem() {
		return mType == 1;
	}
}
