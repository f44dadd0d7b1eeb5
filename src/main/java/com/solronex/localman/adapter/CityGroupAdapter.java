/*
 * Flattens cities into one row list with group headers for an AmazingListView. setCities first
 * builds sections (an optional "当前" group, then one group per initial letter in sorted order).
 * From those it derives names, rowSection and sectionStarts, and all four lists are rebuilt
 * together so they stay in step. getView draws each row as a header plus a name, and the side
 * index jumps through getSections and getPositionForSection.
 */
package com.solronex.localman.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.localman.response.LocalmanCityResult.CityData;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

/**
 * 分组的城市名列表: 先是"当前"(已选城市), 再按拼音首字母分组. 每行的数据是城市名(String).
 */
public class CityGroupAdapter extends BaseAdapter implements AmazingListView.SectionLabels {

    /**
     * Each pair is a label and its city names, in display order. Index i here is the value stored
     * in rowSection and sectionStarts.
     */
    private final List<Pair<String, List<String>>> sections = new ArrayList<Pair<String, List<String>>>();
    private final List<String> names = new ArrayList<String>();
    /**
     * For each row, the index of its group in sections.
     */
    private final List<Integer> rowSection = new ArrayList<Integer>();
    /**
     * The row where each group begins. For example, groups "当前" (1 city), "A" (2) and "B" (3) give
     * [0, 1, 3].
     */
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    public void setCities(List<CityData> cities, CityData userCity) {
        sections.clear();
        // A null user city, or one without a name, adds no current group, so the letter groups
        // then start at index 0.
        if (userCity != null && userCity.name != null) {
            List<String> current = new ArrayList<String>();
            current.add(userCity.name);
            sections.add(new Pair<String, List<String>>("当前", current));
        }
        // TreeMap keeps the letters in String order, so "#" (a lower code point than letters)
        // sorts before "A".
        TreeMap<String, List<String>> byLetter = new TreeMap<String, List<String>>();
        for (CityData city : cities) {
            // Cities with a null or empty initial go under "#". Others use their first character,
            // upper-cased with Locale.US, so "b" joins "B" whatever the device locale.
            String letter = city.initial == null || city.initial.length() == 0 ? "#"
                    : city.initial.substring(0, 1).toUpperCase(Locale.US);
            List<String> list = byLetter.get(letter);
            if (list == null) {
                list = new ArrayList<String>();
                byLetter.put(letter, list);
            }
            list.add(city.name);
        }
        for (String letter : byLetter.keySet()) {
            sections.add(new Pair<String, List<String>>(letter, byLetter.get(letter)));
        }
        // The derived lists are rebuilt only after sections is complete, so a repeated call keeps
        // no rows from earlier data.
        names.clear();
        rowSection.clear();
        sectionStarts.clear();
        for (int i = 0; i < sections.size(); i++) {
            // This is recorded before the group's names are added, so it is the group's first row.
            sectionStarts.add(names.size());
            for (String name : sections.get(i).second) {
                names.add(name);
                rowSection.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public List<Pair<String, List<String>>> getSections() {
        return sections;
    }

    public int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // Out-of-range groups clamp to the first or last group, and with no groups, row 0 is
        // returned.
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public String getSectionLabel(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < rowSection.size() ? sections.get(rowSection.get(position)).first : null;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row must be one built below, with child 0 as the header and child 1 as the
        // name.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // 10dp in pixels. The header uses a third of it for vertical padding.
            int pad = BitmapHelper.dip2px(parent.getContext(), 10);
            TextView header = new TextView(parent.getContext());
            header.setBackgroundColor(0xffe6e6e6);
            header.setTextColor(0xff666666);
            header.setPadding(pad, pad / 3, pad, pad / 3);
            TextView name = new TextView(parent.getContext());
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            name.setPadding(pad, pad, pad, pad);
            row.addView(header);
            row.addView(name);
        }
        TextView header = (TextView) row.getChildAt(0);
        // Only a group's first row shows the header, so each letter appears once while every row
        // keeps the same two-child layout for recycling.
        boolean first = sectionStarts.contains(position);
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        header.setText(getSectionLabel(position));
        ((TextView) row.getChildAt(1)).setText(names.get(position));
        return row;
    }
}
