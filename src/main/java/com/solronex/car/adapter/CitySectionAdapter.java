/*
 * Flattens a city list into rows for a sectioned list. A fixed "定位" group comes first and holds
 * the location row, then one group per upper-cased pinyin initial. setCityList rebuilds groups,
 * rows and groupStarts together, and the section methods read them. The location row is always the
 * one shared locationView, whose text and clickability follow setLocationState.
 */
package com.solronex.car.adapter;

import android.content.Context;
import qunar.lego.utils.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.model.response.car.City;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 车车城市列表：先是定位城市一行，再按拼音首字母分组列出可服务的城市。标题行不能点，城市行是 City。
 */
public class CitySectionAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
	/** 1 定位中，2 定位失败（点此行重试），3 已定位 */
	private int locationState = 1;
	/**
	 * Set only in state 3. getItem returns it for the location row, and isEnabled needs it
	 * non-null.
	 */
	private City located;
	public final TextView locationView;
	private final List<Pair<String, List<City>>> groups = new ArrayList<Pair<String, List<City>>>();
	/** 行：String 为分组标题，City 为城市，null 为定位行 */
	private final List<Object> rows = new ArrayList<Object>();
	/**
	 * Row index of each group's header, in group order.
	 */
	private final List<Integer> groupStarts = new ArrayList<Integer>();

	public CitySectionAdapter() {
		locationView = (TextView) View.inflate(QunarApp.getContext(), R.layout.city_location_item, null);
		locationView.setId(R.id.city_location_button);
		// Builds the location group before any cities arrive.
		setCityList(null);
	}

	public int getLocationState() {
		return locationState;
	}

	/** 状态 3 时取第一个城市为定位城市 */
	public void setLocationState(int state, City... city) {
		locationState = state;
		// Cities beyond the first are ignored. State 3 with no city gives an empty label and a
		// disabled row.
		located = state == 3 && city != null && city.length > 0 ? city[0] : null;
		if (state == 3) {
			locationView.setText(located == null ? "" : located.cityName);
		} else if (state == 2) {
			locationView.setText(R.string.city_location_failed);
		} else {
			locationView.setText(R.string.city_locating);
		}
		// Only state 2 makes the view clickable. The view then takes retry taps itself while the
		// list keeps the row disabled.
		locationView.setClickable(state == 2);
		notifyDataSetChanged();
	}

	public void setCityList(List<City> cities) {
		groups.clear();
		List<City> location = new ArrayList<City>();
		location.add(null);
		groups.add(new Pair<String, List<City>>("定位", location));
		if (cities != null) {
			List<City> sorted = new ArrayList<City>(cities);
			// Collections.sort is stable, so cities with the same initial keep their input order;
			// "#" sorts before letters.
			java.util.Collections.sort(sorted, new java.util.Comparator<City>() {
				@Override
				public int compare(City a, City b) {
					return initial(a).compareTo(initial(b));
				}
			});
			Pair<String, List<City>> current = null;
			// Example: beijing, shanghai, baoding sort to beijing, baoding, shanghai. They form
			// groups B[beijing, baoding] and S[shanghai] after the location group. Rows become 定位,
			// null, B, beijing, baoding, S, shanghai, with groupStarts 0, 2, 5.
			for (City c : sorted) {
				String key = initial(c);
				if (current == null || !current.first.equals(key)) {
					current = new Pair<String, List<City>>(key, new ArrayList<City>());
					groups.add(current);
				}
				current.second.add(c);
			}
		}
		rows.clear();
		groupStarts.clear();
		for (Pair<String, List<City>> g : groups) {
			groupStarts.add(rows.size());
			rows.add(g.first);
			rows.addAll(g.second);
		}
		notifyDataSetChanged();
	}

	private static String initial(City c) {
		String s = c.cityNamePinyin;
		// Missing pinyin, or a first character that is not a letter, files the city under "#".
		if (s == null || s.length() == 0 || !Character.isLetter(s.charAt(0))) {
			return "#";
		}
		// Locale.US keeps upper-casing independent of the device language.
		return s.substring(0, 1).toUpperCase(Locale.US);
	}

	public List<Pair<String, List<City>>> getCityGroups() {
		// Returns the internal list, not a copy.
		return groups;
	}

	public String[] getSections() {
		String[] s = new String[groups.size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = groups.get(i).first;
		}
		return s;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		Object row = rows.get(position);
		// The location row yields the located city, which is null outside state 3.
		return row == null ? located : row;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Header, city and location rows are separate types, so the shared locationView is never
		// recycled as a header or city row.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Object row = rows.get(position);
		return row == null ? 2 : row instanceof String ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		Object row = rows.get(position);
		// Header rows are never enabled; the location row is enabled only once a city is located.
		return row instanceof City || (row == null && located != null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row == null) {
			return locationView;
		}
		Context context = parent.getContext();
		if (row instanceof String) {
			TextView header = convertView instanceof TextView ? (TextView) convertView
					: (TextView) View.inflate(context, R.layout.city_section_header, null);
			header.setText((String) row);
			return header;
		}
		TextView item = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, R.layout.city_list_item, null);
		item.setText(((City) row).cityName);
		return item;
	}

	@Override
	public String getSectionLabel(int position) {
		// Takes the last group starting at or before position. With starts 0, 2, 5, position 4
		// gives group 1, "B".
		int section = 0;
		for (int i = 0; i < groupStarts.size(); i++) {
			if (groupStarts.get(i) <= position) {
				section = i;
			}
		}
		return groups.isEmpty() ? null : groups.get(section).first;
	}
}
