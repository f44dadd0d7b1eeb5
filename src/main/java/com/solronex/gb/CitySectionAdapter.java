/*
 * Builds a grouped city list for either the domestic or the foreign part of a city result: a hot
 * group first, then groups keyed by each city's first letter. setData flattens the groups into
 * rows and records each row's group index. The section lookups and getView use those two parallel
 * lists to find labels and where each group starts.
 */
package com.solronex.gb;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyCityResult;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.utils.Pair;

/**
 * 团购城市分组列表（国内或国外）：先“热门”，再按首字母分组；行是城市中文名。
 */
public class CitySectionAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
	private final List<Pair<String, List<String>>> sections = new ArrayList<Pair<String, List<String>>>();
	/** 每行所在分组的下标 */
	private final List<Integer> rowSection = new ArrayList<Integer>();
	private final List<String> rows = new ArrayList<String>();

	public void setData(GroupbuyCityResult result, boolean domestic) {
		// All three lists are cleared first, so a null result leaves the list empty rather than
		// stale.
		sections.clear();
		rows.clear();
		rowSection.clear();
		if (result == null || result.data == null) {
			notifyDataSetChanged();
			return;
		}
		List<GroupbuyCityResult.Hotcities> hot;
		List<GroupbuyCityResult.Descities> all;
		if (domestic) {
			hot = result.data.domestic == null ? null : result.data.domestic.hotcities;
			all = result.data.domestic == null ? null : result.data.domestic.descities;
		} else {
			hot = result.data.foreign == null ? null : result.data.foreign.hotcities;
			all = result.data.foreign == null ? null : result.data.foreign.descities;
		}
		if (hot != null && !hot.isEmpty()) {
			List<String> names = new ArrayList<String>();
			for (GroupbuyCityResult.Hotcities c : hot) {
				names.add(c.cname);
			}
			sections.add(new Pair<String, List<String>>("热门", names));
		}
		if (all != null) {
			// LinkedHashMap keeps letters in the order they first appear in the server list, not
			// alphabetically, e.g. "beijing" goes under "B"; cities with no first value go under
			// "#".
			Map<String, List<String>> byLetter = new LinkedHashMap<String, List<String>>();
			for (GroupbuyCityResult.Descities c : all) {
				String letter = TextUtils.isEmpty(c.first) ? "#" : c.first.substring(0, 1).toUpperCase();
				List<String> names = byLetter.get(letter);
				if (names == null) {
					names = new ArrayList<String>();
					byLetter.put(letter, names);
				}
				names.add(c.cname);
			}
			for (Map.Entry<String, List<String>> e : byLetter.entrySet()) {
				sections.add(new Pair<String, List<String>>(e.getKey(), e.getValue()));
			}
		}
		// Flattens the groups, e.g. group sizes 2 and 3 give rows 0-1 with group 0 and rows 2-4
		// with group 1.
		for (int i = 0; i < sections.size(); i++) {
			for (String name : sections.get(i).second) {
				rows.add(name);
				rowSection.add(i);
			}
		}
		notifyDataSetChanged();
	}

	public List<Pair<String, List<String>>> getSections() {
		return sections;
	}

	/** 分组第一行的位置 */
	public int getPositionForSection(int section) {
		// Sums the sizes of earlier groups, e.g. sizes 2, 3 and 1 put group 2 at row 5; a section
		// past the end gives the total row count.
		int position = 0;
		for (int i = 0; i < section && i < sections.size(); i++) {
			position += sections.get(i).second.size();
		}
		return position;
	}

	@Override
	public String getSectionLabel(int position) {
		// Positions outside the rows give null.
		return position >= 0 && position < rowSection.size() ? sections.get(rowSection.get(position)).first : null;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupbuy_city_item, parent, false);
		}
		TextView header = (TextView) convertView.findViewById(R.id.tv_section);
		// The header shows only on a group's first row, detected where the group index differs
		// from the row above.
		boolean first = position == 0 || !rowSection.get(position - 1).equals(rowSection.get(position));
		header.setVisibility(first ? View.VISIBLE : View.GONE);
		header.setText(getSectionLabel(position));
		((TextView) convertView.findViewById(R.id.tv_city)).setText(rows.get(position));
		return convertView;
	}
}
