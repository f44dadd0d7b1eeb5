/*
 * Regroups a flat city list by index letter and flattens it again into cities, recording in
 * sectionStarts the flat position where each group begins. getView shows a group header only at
 * those positions, getPositionForSection maps a section number to its start, and getSectionLabel
 * lets AmazingListView label any row. setCities must run before the list has rows; each call
 * rebuilds all three collections.
 */
package com.solronex.open;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.open.LocalifeCityListResult;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.Pair;

/**
 * Cities grouped by their index letter, in the order the server gives; the first row of each
 * group shows the letter. Entries missing a name or an index are left out.
 */
public class CityIndexAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
    /**
     * Groups keep the order in which their letter first appears; a letter seen again later joins
     * its earlier group.
     */
    private final List<Pair<String, List<LocalifeCityListResult.LCity>>> sections = new ArrayList<Pair<String, List<LocalifeCityListResult.LCity>>>();
    private final List<LocalifeCityListResult.LCity> cities = new ArrayList<LocalifeCityListResult.LCity>();
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    /**
     * The list must not be null. Example: cities with indexes A, B, A give groups A = [1st, 3rd]
     * and B = [2nd], so cities are ordered 1st, 3rd, 2nd and sectionStarts is [0, 2].
     */
    public void setCities(List<LocalifeCityListResult.LCity> list) {
        sections.clear();
        cities.clear();
        sectionStarts.clear();
        Pair<String, List<LocalifeCityListResult.LCity>> current = null;
        for (LocalifeCityListResult.LCity city : list) {
            // Skips null cities and those whose isEmpty returns true.
            if (city == null || city.isEmpty()) {
                continue;
            }
            // Fast path: consecutive cities with the same index skip the linear search over
            // sections.
            if (current == null || !current.first.equals(city.index)) {
                current = null;
                for (Pair<String, List<LocalifeCityListResult.LCity>> s : sections) {
                    if (s.first.equals(city.index)) {
                        current = s;
                    }
                }
                if (current == null) {
                    current = new Pair<String, List<LocalifeCityListResult.LCity>>(city.index, new ArrayList<LocalifeCityListResult.LCity>());
                    sections.add(current);
                }
            }
            current.second.add(city);
        }
        for (Pair<String, List<LocalifeCityListResult.LCity>> s : sections) {
            sectionStarts.add(cities.size());
            cities.addAll(s.second);
        }
        notifyDataSetChanged();
    }

    public List<Pair<String, List<LocalifeCityListResult.LCity>>> getSections() {
        return sections;
    }

    public LocalifeCityListResult.LCity getCity(int position) {
        return position >= 0 && position < cities.size() ? cities.get(position) : null;
    }

    public int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // Clamps out-of-range section numbers. With starts [0, 2], section 5 returns 2 and section
        // -1 returns 0.
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public String getSectionLabel(int position) {
        LocalifeCityListResult.LCity city = getCity(position);
        return city == null ? null : city.index;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is one of the LinearLayouts built below, with the header at child 0 and
        // the name at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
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
        // The header is visible only on the first row of a group, so recycled rows must hide it
        // explicitly everywhere else.
        header.setVisibility(sectionStarts.contains(position) ? View.VISIBLE : View.GONE);
        header.setText(cities.get(position).index);
        ((TextView) row.getChildAt(1)).setText(cities.get(position).cityName);
        return row;
    }
}
