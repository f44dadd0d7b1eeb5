/*
 * Builds a sectioned terminal list. setData groups the terminals of the given cities under the
 * upper-case first letter of each city's pinyin. It then flattens the groups into rows, each
 * String header followed by its terminals. sectionStarts keeps the row index of each header, and
 * getPositionForSection and getSectionLabel use it to map between sections and rows. Header rows
 * are view type 0 and disabled; terminal rows are type 1 and clickable.
 */
package com.solronex.car.adapter;

import android.text.TextUtils;
import qunar.lego.utils.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.City;
import com.solronex.model.response.car.Terminal;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 航站楼列表：按城市拼音首字母分组，组内是各城市的航站楼（显示为城市名+航站楼名）。
 * 给了 cityCode 时只列这个城市。每个航站楼记下它所属的城市。
 */
public class TerminalSectionAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
	private final List<Pair<String, List<Terminal>>> sections = new ArrayList<Pair<String, List<Terminal>>>();
	private final List<Object> rows = new ArrayList<Object>();
	private final List<Integer> sectionStarts = new ArrayList<Integer>();

	public void setData(List<City> cities, String cityCode) {
		sections.clear();
		if (cities != null) {
			Pair<String, List<Terminal>> current = null;
			for (City city : cities) {
				// Skips cities without a terminal list and, when cityCode is non-empty, every city
				// with a different code.
				if (city.terminalList == null || (!TextUtils.isEmpty(cityCode) && !cityCode.equals(city.cityCode))) {
					continue;
				}
				String key = TextUtils.isEmpty(city.cityNamePinyin) ? "#"
						: city.cityNamePinyin.substring(0, 1).toUpperCase(Locale.US);
				// A section starts only when the key differs from the previous city's, so cities
				// are expected in pinyin order; input ordered B, C, B gives two separate B
				// sections.
				if (current == null || !current.first.equals(key)) {
					current = new Pair<String, List<Terminal>>(key, new ArrayList<Terminal>());
					sections.add(current);
				}
				for (Terminal t : city.terminalList) {
					// Sets the owning city on the Terminal objects passed in, so they are changed
					// in place.
					t.setCity(city);
					current.second.add(t);
				}
			}
		}
		rows.clear();
		sectionStarts.clear();
		for (Pair<String, List<Terminal>> s : sections) {
			// The header's index is recorded before it is added: sections A with 2 terminals and B
			// with 1 give rows A,t,t,B,t and starts [0,3].
			sectionStarts.add(rows.size());
			rows.add(s.first);
			rows.addAll(s.second);
		}
		notifyDataSetChanged();
	}

	public List<Pair<String, List<Terminal>>> getSections() {
		return sections;
	}

	public int getPositionForSection(int section) {
		if (sectionStarts.isEmpty()) {
			return 0;
		}
		// Out-of-range sections are clamped, so section 5 with two sections returns the start of
		// the second.
		return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) instanceof String ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return rows.get(position) instanceof Terminal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		boolean header = row instanceof String;
		// The two view types keep headers and terminals in separate recycling pools, so a reused
		// view already has the matching layout.
		TextView view = convertView instanceof TextView ? (TextView) convertView : (TextView) View.inflate(
				parent.getContext(), header ? R.layout.city_section_header : R.layout.city_list_item, null);
		view.setText(header ? (String) row : ((Terminal) row).getShowText());
		return view;
	}

	@Override
	public String getSectionLabel(int position) {
		// Takes the last section starting at or before position: with starts [0,3], position 4
		// gives section 1 and position 2 gives section 0.
		int section = 0;
		for (int i = 0; i < sectionStarts.size(); i++) {
			if (sectionStarts.get(i) <= position) {
				section = i;
			}
		}
		return sections.isEmpty() ? null : sections.get(section).first;
	}
}
