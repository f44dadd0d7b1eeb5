package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;

public class CarTerminalListResult$CarTerminalListData implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;
	public ArrayList<City> cityList;
	/**
	 * This is a boxed Integer, so a missing version stays null instead of 0.
	 */
	public Integer latestVersion;
}
