/*
 * Detail response for a single flight list. setFinfo takes the raw JSON text of finfo and turns
 * either a single object or an array into the finfos list. The three vendor lists start empty.
 */
package com.solronex.model.response.flight;

import java.util.List;
import java.util.ArrayList;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;

public class FlightOwDetailResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightOwDetailResult.FlightOwDetailData data;

    public static class FlightOwDetailData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	public boolean canLogin;

	public String s2_logo;

	public String s9_logo;

	public String cata_logo;

	private String finfo;

	/**
	 * Unlike the vendor lists, this has no initializer. It stays null when finfo is absent or
	 * parses to neither an object nor an array.
	 */
	public ArrayList<FlightDetail> finfos;

	public List<FlightAgent> vendors = new ArrayList<FlightAgent>(0);

	public List<FlightAgent> allVendors = new ArrayList<FlightAgent>(0);

	public List<FlightAgent> seniorVendors = new ArrayList<FlightAgent>(0);

	/**
	 * An object gives a one-element list, and an array gives one entry per element in order. Each
	 * call replaces finfos instead of appending.
	 */
	@SuppressWarnings("unchecked")
	public void setFinfo(String finfo) {
		final Object obj = JSONObject.parse(finfo);
		if (obj instanceof JSONObject) {
			final FlightDetail flightDetail = JSON.parseObject(finfo, FlightDetail.class);
			if (flightDetail != null) {
				finfos = new ArrayList<FlightDetail>();
				finfos.add(flightDetail);
			}
		} else if (obj instanceof JSONArray) {
			// 返回一条数据时是jsonObject，返回多条时是array
			if (obj != null) {
				this.finfos = new ArrayList<FlightDetail>();
				final JSONArray array = (JSONArray) obj;
				int size = array.size();
				for (int j = 0; j < size; ++j) {
					JSONObject item = array.getJSONObject(j);
					final FlightDetail flightDetail = JSON.parseObject(item.toJSONString(),
							FlightDetail.class);
					finfos.add(flightDetail);
				}
			}
		}

	}

	/**
	 * An int rather than a boolean. 0 remains when the response omits it.
	 */
	public int isHasFlagSeniorCabin = 0;// 是否有高级舱位


    }
}
