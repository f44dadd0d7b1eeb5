/*
 * Builds a flat list of airport rows grouped into sections for AmazingListView. The constructor
 * sorts input into an optional hot group plus one group per uppercase first letter of jianpin.
 * addSection appends each group to items and writes one label per row into a parallel list. bind
 * then shows a header only on the first row of each group.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightAirportListResult.FlightAirport;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import qunar.lego.utils.Pair;

/**
 * 城市机场列表：热门机场在前，其余按简拼首字母分组；每组第一行显示组名，右侧索引用 getSections。
 */
public class AirportListAdapter extends RowAdapter<FlightAirport> implements AmazingListView.SectionLabels {
    /**
     * Pairs of group name and airport list, in display order. getPositionForSection reads this
     * list.
     */
    private final List<Pair<String, List<FlightAirport>>> sections = new ArrayList<Pair<String, List<FlightAirport>>>();
    /**
     * One group name per row of items. Its indices must stay aligned with items.
     */
    private final List<String> labels = new ArrayList<String>();

    public AirportListAdapter(Context context, List<FlightAirport> airports) {
        // Starts empty, and rows are added only through addSection.
        super(context, new ArrayList<FlightAirport>());
        List<FlightAirport> hot = new ArrayList<FlightAirport>();
        TreeMap<String, List<FlightAirport>> byLetter = new TreeMap<String, List<FlightAirport>>();
        if (airports != null) {
            for (FlightAirport a : airports) {
                // A hot airport is also put in its letter group, so it appears once under the hot
                // header and again under its letter.
                if (a.isHot) {
                    hot.add(a);
                }
                // A blank jianpin goes to the # group. For example, jianpin bj gives key B.
                String key = TextUtils.isEmpty(a.jianpin) ? "#" : a.jianpin.substring(0, 1).toUpperCase(Locale.US);
                if (!byLetter.containsKey(key)) {
                    byLetter.put(key, new ArrayList<FlightAirport>());
                }
                byLetter.get(key).add(a);
            }
        }
        if (!hot.isEmpty()) {
            addSection("热门", hot);
        }
        // The TreeMap returns keys in string order, so after the hot group come #, then A to Z.
        for (String key : byLetter.keySet()) {
            addSection(key, byLetter.get(key));
        }
    }

    private void addSection(String key, List<FlightAirport> list) {
        sections.add(new Pair<String, List<FlightAirport>>(key, list));
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
            labels.add(key);
        }
    }

    public List<Pair<String, List<FlightAirport>>> getSections() {
        return sections;
    }

    public int getPositionForSection(int section) {
        int position = 0;
        // Adds up the sizes of the earlier groups. For example, sizes 5, 3 and 4 give 8 for
        // section 2, and any section past the end gives the total row count.
        for (int i = 0; i < section && i < sections.size(); i++) {
            position += sections.get(i).second.size();
        }
        return position;
    }

    @Override
    public String getSectionLabel(int position) {
        // A position outside the labels list returns null.
        return position >= 0 && position < labels.size() ? labels.get(position) : null;
    }

    @Override
    protected void bind(View row, int position, FlightAirport item) {
        TextView section = (TextView) row.findViewById(R.id.tv_section);
        // A header shows on row 0 and wherever the label differs from the row before it.
        boolean first = position == 0 || !labels.get(position).equals(labels.get(position - 1));
        section.setText(labels.get(position));
        section.setVisibility(first ? View.VISIBLE : View.GONE);
        setText(row, R.id.tv_title, nz(item.city) + "  " + nz(item.name));
        setText(row, R.id.tv_subtitle, "");
        setText(row, R.id.tv_right, nz(item.code));
    }
}
