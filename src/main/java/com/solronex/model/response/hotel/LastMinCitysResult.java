package com.solronex.model.response.hotel;

import com.solronex.model.SimpleCity;
import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

/**
 * 尾房 cities. A list answer that names no open city carries its cities, so it converts.
 */
public class LastMinCitysResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "LastMinCitysResult";

	public LastMinCitysData data;

	public LastMinCitysResult() {
	}

	public LastMinCitysResult(LMListResult listResult) {
		bstatus = listResult.bstatus;
		data = new LastMinCitysData();
		if (listResult.data != null) {
			data.citys = listResult.data.citys;
		}
	}

	public static class LastMinCitysData implements BaseData {
		private static final long serialVersionUID = 1L;
		public ArrayList<SimpleCity> citys;
	}
}
