/*
 * Response with a version and four lists of SimpleCity entries, hCityi, hCityd, fCityi and fCityd,
 * each null until assigned.
 */
package com.solronex.model.response;

import com.solronex.model.SimpleCity;

import java.util.ArrayList;

public class HotCitysResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public HotCitysData data;

	public static class HotCitysData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
	
		public int ver;
		public ArrayList<SimpleCity> hCityi;
		public ArrayList<SimpleCity> hCityd;
		public ArrayList<SimpleCity> fCityi;
		public ArrayList<SimpleCity> fCityd;
	}
}
