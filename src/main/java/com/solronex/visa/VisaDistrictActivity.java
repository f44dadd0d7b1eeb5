/*
 * Consular-district picker. It builds labelled rows from the city list in the launching bundle and
 * marks the GPS city and the cached choice. A tap saves the choice to preferences and returns it
 * to the caller. Both the cache reader and the writer treat the nationwide entry as an empty
 * string.
 */
package com.solronex.visa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.vacation.result.VacationProductListFilterResult.City;

import java.util.ArrayList;

/**
 * 领区选择：列出列表页传来的领区（第一项“全国”），定位到的城市标“当前”。
 * 选中的领区写入visa_district_cache（全国为空），带结果返回。
 */
public class VisaDistrictActivity extends BaseFlipActivity {
	private ArrayList<City> cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cities = (ArrayList<City>) myBundle.getSerializable("DATA_TAG");
		if (cities == null) {
			cities = new ArrayList<City>();
		}
		// A missing or empty list still gets one nationwide row, so position 0 is always
		// selectable.
		if (cities.isEmpty()) {
			cities.add(new City("全国", "全国"));
		}
		String gps = myBundle.getString("GPS_TAG");
		String current = PreferenceUtils.getString("visa_district_cache", "");
		ArrayList<String> names = new ArrayList<String>();
		for (City city : cities) {
			// Every row except nationwide gets the 领区 suffix; e.g. a city named 上海 shows 上海领区.
			String name = city.name + ("全国".equals(city.value) ? "" : "领区");
			if (gps != null && gps.equals(city.value)) {
				name += "（当前）";
			}
			// The tick goes on the row whose value equals the cache; an empty cache ticks the
			// nationwide row, matching how onItemClick stores it.
			if (current.equals(city.value) || (current.length() == 0 && "全国".equals(city.value))) {
				name += " ✓";
			}
			names.add(name);
		}
		ListView list = new ListView(this);
		setContentView(list);
		setTitleBar("选择领区", true);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight into cities because names was built in the same order.
		City city = cities.get(position);
		// Nationwide is cached as an empty string, while the returned bundle still carries the raw
		// value 全国.
		PreferenceUtils.putString("visa_district_cache", "全国".equals(city.value) ? "" : city.value);
		Bundle bundle = new Bundle();
		bundle.putString("city", city.value);
		qBackForResult(Activity.RESULT_OK, bundle);
	}
}
