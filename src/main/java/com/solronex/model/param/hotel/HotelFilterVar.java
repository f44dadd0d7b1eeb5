/*
 * Records which tab was clicked and which child view to show, plus location, discount and quick
 * check-in flags, all set through its only constructor.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelFilterVar extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public static final int CHILD_MAP = 0;
	public static final int CHILD_LIST = 1;

	/**
	 * 点击的是地图还是列表 0 is map , 1 is list
	 */
	public int clickTab;
	public int displayChild;
	public boolean hasLoc;
	public boolean hasDiscount;
	public boolean hasQuickCheckIn;

	/**
	 * displayChild comes last in the argument list although it is declared second among the
	 * fields, so callers must pass it after hasQuickCheckIn.
	 */
	public HotelFilterVar(int clickTab, boolean hasLoc, boolean hasDiscount,
			boolean hasQuickCheckIn, int displayChild) {
		super();
		this.clickTab = clickTab;
		this.hasLoc = hasLoc;
		this.hasDiscount = hasDiscount;
		this.hasQuickCheckIn = hasQuickCheckIn;
		this.displayChild = displayChild;
	}
}
