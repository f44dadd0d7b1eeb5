/*
 * Terminal city-list response; latestVersion is a boxed Integer, so unlike the int in the
 * city-list response it can be null.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import java.util.ArrayList;

public class CarTerminalListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public CarTerminalListData data;

	public static class CarTerminalListData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		public ArrayList<City> cityList;
		public Integer latestVersion;
	}
}
