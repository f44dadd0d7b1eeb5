/*
 * Detail response with two flight-detail lists and their vendor lists. The finfo1 and finfo2
 * members come in as raw JSON text through setFinfo1 and setFinfo2. Those setters accept either a
 * single object or an array and turn both into the public finfos1 and finfos2 lists. All four
 * vendor lists start empty, so they stay non-null when the response omits them.
 */
package com.solronex.model.response.flight;

import java.util.List;
import java.util.ArrayList;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;

public class FlightMwDetailResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightMwDetailResult.FlightMwDetailData data;

    public static class FlightMwDetailData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	public boolean canLogin;

	public String s2_logo;

	public String s9_logo;

	public String cata_logo;

	private String finfo1;

	/**
	 * Starts empty. Each setFinfo1 call that sees an object or array replaces it with a new list
	 * rather than appending.
	 */
	public ArrayList<FlightDetail> finfos1 = new ArrayList<FlightDetail>();

	private String finfo2;

	public ArrayList<FlightDetail> finfos2 = new ArrayList<FlightDetail>();

	/**
	 * Empty, zero-capacity lists, so callers can iterate them without null checks when the
	 * response leaves them out.
	 */
	public List<FlightAgent> vendors1 = new ArrayList<FlightAgent>(0);

	public List<FlightAgent> vendors2 = new ArrayList<FlightAgent>(0);
  
	public List<FlightAgent> interVendors1 = new ArrayList<FlightAgent>(0);
	
	public List<FlightAgent> interVendors2 = new ArrayList<FlightAgent>(0);

	public String warmTips;

	public String prebookNotice;

	public ArrayList<FlightInterRoundTrainList> packInfos;

	/**
	 * Parses finfo once only to see its shape. A JSON object becomes a one-element list, and an
	 * array becomes one FlightDetail per element in order, so [{...},{...}] gives two entries. Any
	 * other parse result leaves finfos1 unchanged.
	 */
	@SuppressWarnings("unchecked")
	public void setFinfo1(String finfo) {
		final Object obj = JSONObject.parse(finfo);
		if (obj instanceof JSONObject) {
			// Binds the original text to FlightDetail rather than converting the JSONObject
			// already parsed.
			final FlightDetail flightDetail = JSON.parseObject(finfo, FlightDetail.class);
			if (flightDetail != null) {
				finfos1 = new ArrayList<FlightDetail>();
				finfos1.add(flightDetail);
			}
		} else if (obj instanceof JSONArray) {
			// 返回一条数据时是jsonObject，返回多条时是array
			if (obj != null) {
				this.finfos1 = new ArrayList<FlightDetail>();
				final JSONArray array = (JSONArray) obj;
				int size = array.size();
				for (int j = 0; j < size; ++j) {
					JSONObject item = array.getJSONObject(j);
					// Each array element is turned back into text and bound to FlightDetail on its
					// own.
					final FlightDetail flightDetail = JSON.parseObject(item.toJSONString(),
							FlightDetail.class);
					finfos1.add(flightDetail);
				}
			}
		}

	}

	/**
	 * Same steps as setFinfo1, but the result goes into finfos2.
	 */
	@SuppressWarnings("unchecked")
	public void setFinfo2(String finfo) {
		final Object obj = JSONObject.parse(finfo);
		if (obj instanceof JSONObject) {
			final FlightDetail flightDetail = JSON.parseObject(finfo, FlightDetail.class);
			if (flightDetail != null) {
				finfos2 = new ArrayList<FlightDetail>();
				finfos2.add(flightDetail);
			}
		} else if (obj instanceof JSONArray) {
			// 返回一条数据时是jsonObject，返回多条时是array
			if (obj != null) {
				this.finfos2 = new ArrayList<FlightDetail>();
				final JSONArray array = (JSONArray) obj;
				int size = array.size();
				for (int j = 0; j < size; ++j) {
					JSONObject item = array.getJSONObject(j);
					final FlightDetail flightDetail = JSON.parseObject(item.toJSONString(),
							FlightDetail.class);
					finfos2.add(flightDetail);
				}
			}
		}

	}

    }
}
