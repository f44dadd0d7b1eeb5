/*
 * Builds the city page's departure list as one flat row list: an optional location row, then for
 * each letter group a header row followed by its cities. setLocationState and setData each rebuild
 * the flat rows and notify the list, so they can be called in either order. The location row is a
 * single TextView made once and returned every time, while headers and cities reuse recycled
 * TextViews. Section starts recorded during the rebuild drive both the index jump
 * (getPositionForSection) and the floating label (getSectionLabel).
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.vacation.response.VacationCityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qunar.lego.utils.Pair;

/**
 * 度假出发城市列表：（设置过定位状态时）先是定位行，再按首字母分组列出城市。
 * 城市行的item是城市名；分组标题不能点。定位行在定位失败时可点（重新定位），定位成功后可选。
 */
class CityIndexAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
    /** 定位行（由页面设置点击） */
    final TextView locationView;
    /**
     * Stays 0 until setLocationState is first called, and while it is 0 the list has no location
     * row.
     */
    private int locationState;
    /**
     * The city passed in with the state; getItem returns it for the location row only in state 3.
     */
    private String locatedCity;
    /**
     * Letter groups in the map's iteration order. Each group holds its own copy of the city list,
     * so later changes to the result's lists do not alter the rows.
     */
    private final List<Pair<String, List<String>>> sections = new ArrayList<Pair<String, List<String>>>();
    /** 行：Pair为分组标题，String为城市，null为定位行 */
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Row index of each group's header, in group order. For example, with a location row, group A
     * of 2 cities and group B, the starts are 1 and 4.
     */
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    CityIndexAdapter() {
        Context context = QunarApp.getContext();
        locationView = (TextView) View.inflate(context, R.layout.city_location_item, null);
        locationView.setId(R.id.city_location_button);
    }

    /** 1 定位中，2 定位失败，3 已定位到city */
    void setLocationState(int state, String city) {
        locationState = state;
        locatedCity = city;
        if (state == 3) {
            locationView.setText(city == null ? "" : city);
        } else if (state == 2) {
            locationView.setText(R.string.city_location_failed);
        } else {
            locationView.setText(R.string.city_locating);
        }
        // Only a located city turns clicks off, so the row can be tapped to retry while locating
        // or after a failure.
        locationView.setClickable(state != 3);
        // The rows are rebuilt because leaving state 0 adds the location row and shifts every
        // section start by one.
        rebuild();
        notifyDataSetChanged();
    }

    void setData(VacationCityResult result) {
        sections.clear();
        // A missing result, data or cities JSON leaves no groups, so only the location row, if
        // any, remains.
        if (result != null && result.data != null && result.data.citiesJson != null) {
            for (Map.Entry<String, List<String>> entry : result.data.getVacationCitys().entrySet()) {
                sections.add(new Pair<String, List<String>>(entry.getKey(), new ArrayList<String>(entry.getValue())));
            }
        }
        rebuild();
        notifyDataSetChanged();
    }

    List<Pair<String, List<String>>> getSections() {
        return sections;
    }

    private void rebuild() {
        rows.clear();
        sectionStarts.clear();
        // A null entry marks the location row; getView, getItem, getItemViewType and isEnabled all
        // test for null.
        if (locationState != 0) {
            rows.add(null);
        }
        for (Pair<String, List<String>> section : sections) {
            sectionStarts.add(rows.size());
            rows.add(section);
            rows.addAll(section.second);
        }
    }

    int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // Clamps the section index into range, so touches beyond the index strip land on the first
        // or last group. For example, section 9 with 3 groups returns the third group's start.
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public String getSectionLabel(int position) {
        // Keeps the last start at or before position, since starts only increase, so the label is
        // the group the row belongs to. The location row comes before any header and gets null.
        String label = null;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) {
                label = sections.get(i).first;
            }
        }
        return label;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // The location row gives the located city only in state 3 and null otherwise. Header rows
        // give their letter and city rows their name.
        Object row = rows.get(position);
        if (row == null) {
            return locationState == 3 ? locatedCity : null;
        }
        return row instanceof String ? row : ((Pair<?, ?>) row).first;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three view types: 0 is a header, 1 is a city and 2 is the location row, matching
        // getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row == null ? 2 : row instanceof String ? 1 : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because headers, and a location row with no located city, cannot be selected; each
        // row is checked by isEnabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Object row = rows.get(position);
        // Cities are always enabled. The location row is enabled only once a non-null city has
        // been located, and headers never are.
        return row instanceof String || (row == null && locationState == 3 && locatedCity != null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row == null) {
            // The same view object is returned every time, so the text and click state set by
            // setLocationState show without rebinding.
            return locationView;
        }
        Context context = parent.getContext();
        if (!(row instanceof String)) {
            // A TextView check is enough for reuse because getItemViewType keeps headers and
            // cities in separate recycling pools.
            TextView header = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(context, R.layout.city_section_header, null);
            header.setText((String) ((Pair<?, ?>) row).first);
            return header;
        }
        TextView item = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.city_list_item, null);
        item.setText((String) row);
        return item;
    }
}
