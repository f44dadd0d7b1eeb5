/*
 * Turns a city result into flat rows for a sectioned list. setData builds label/name sections,
 * then flattens them into parallel row and row-label lists plus the start index of each section.
 * getView and the section label lookups read only these derived lists, so setData must run before
 * they show anything.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.text.TextUtils;
import qunar.lego.utils.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.sight.SightCityResult;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票城市列表（国内或国外）：分节依次为"当前"（定位城市）、"热门"、再按首字母。
 * 定位失败时第一行为"定位失败，点击重试"；尚未定位时没有"当前"一节。
 */
class SightCityListAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
    private final String selectedCity;
    /**
     * Each pair holds a section label and the city names under it, in display order.
     */
    private final List<Pair<String, List<String>>> sections = new ArrayList<Pair<String, List<String>>>();
    private final List<String> rows = new ArrayList<String>();
    /**
     * Parallel to rows: entry i is the section label of row i.
     */
    private final List<String> rowSections = new ArrayList<String>();
    /**
     * Index in rows of each section's first row, in section order.
     */
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    SightCityListAdapter(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    /**
     * The "current" section exists only for the domestic list. Status 1004 with a non-empty
     * located city adds that city, status 1002 adds the retry row, and any other status adds
     * nothing.
     */
    void setData(SightCityResult result, boolean domestic, int status, String locatedCity) {
        sections.clear();
        List<String> current = new ArrayList<String>();
        if (domestic) {
            if (status == 1004 && !TextUtils.isEmpty(locatedCity)) {
                current.add(locatedCity);
            } else if (status == 1002) {
                current.add("定位失败，点击重试");
            }
            if (!current.isEmpty()) {
                sections.add(new Pair<String, List<String>>("当前", current));
            }
        }
        List<SightCityResult.Hotcities> hot = null;
        List<SightCityResult.OrderCities> ordered = null;
        if (result != null && result.data != null) {
            // The hot and ordered lists come from the branch that matches the domestic flag; a
            // missing branch leaves both null.
            if (domestic && result.data.domestic != null) {
                hot = result.data.domestic.hotcities;
                ordered = result.data.domestic.orderCities;
            } else if (!domestic && result.data.foreign != null) {
                hot = result.data.foreign.hotcities;
                ordered = result.data.foreign.orderCities;
            }
        }
        if (hot != null && !hot.isEmpty()) {
            List<String> names = new ArrayList<String>();
            for (SightCityResult.Hotcities c : hot) {
                names.add(c.cname);
            }
            sections.add(new Pair<String, List<String>>("热门", names));
        }
        if (ordered != null) {
            for (SightCityResult.OrderCities c : ordered) {
                // The letter is the uppercased first character of first, or "#" when first is
                // empty.
                String letter = TextUtils.isEmpty(c.first) ? "#" : c.first.substring(0, 1).toUpperCase();
                Pair<String, List<String>> last = sections.isEmpty() ? null : sections.get(sections.size() - 1);
                // Only the last section is compared, so a letter that comes back after a different
                // letter starts a new section with the same label.
                if (last == null || !letter.equals(last.first)) {
                    last = new Pair<String, List<String>>(letter, new ArrayList<String>());
                    sections.add(last);
                }
                last.second.add(c.cname);
            }
        }
        rows.clear();
        rowSections.clear();
        sectionStarts.clear();
        for (Pair<String, List<String>> section : sections) {
            // Example: 1 current row, 2 hot cities, then 3 "A" cities give starts [0, 1, 3] and 6
            // rows.
            sectionStarts.add(rows.size());
            for (String name : section.second) {
                rows.add(name);
                rowSections.add(section.first);
            }
        }
        notifyDataSetChanged();
    }

    List<Pair<String, List<String>>> getSections() {
        return sections;
    }

    int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // Out-of-range section numbers are clamped to the first or last section; an empty list
        // returns 0.
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public String getSectionLabel(int position) {
        return position >= 0 && position < rowSections.size() ? rowSections.get(position) : null;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setPadding(24, 20, 24, 20);
        String name = getItem(position);
        boolean sectionStart = sectionStarts.contains(position);
        // A section's first row shows its label before the name; the other rows are indented with
        // eight spaces instead.
        view.setText(sectionStart ? getSectionLabel(position) + "    " + name : "        " + name);
        // The row matching the selected city passed to the constructor is drawn in the highlight
        // colour.
        view.setTextColor(name.equals(selectedCity) ? 0xff1ba9ba : Color.BLACK);
        return view;
    }
}
