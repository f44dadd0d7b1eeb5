/*
 * Builds the city picker's rows from an ordered list of labelled sections. setVisibleForType fills
 * the sections from history, hot-city and city-database sources; rebuild flattens them into rows,
 * each header string followed by its cities, and records where every section starts; the list and
 * pinned header then read rows, starts and labels. The location row is one inflated TextView owned
 * by the adapter, whose text and clickability follow state, and it becomes a selectable item only
 * once located with a city.
 */
package com.solronex.utils.suggestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.city.CityQueryResult;
import com.solronex.city.ForeignCityEntry;
import com.solronex.db.CityQueryHelper;
import com.solronex.db.ForeignCityProvider;
import com.solronex.db.HotCityStore;
import com.solronex.model.FlightCityHistory;
import com.solronex.model.FlightForeignCityHistory;
import com.solronex.model.HotelCityHistory;
import com.solronex.model.SimpleCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qunar.lego.utils.Pair;

/**
 * The city picker's list: the located city (domestic lists only), recent picks, hot cities, then
 * every city under its pinyin initial. Header rows cannot be tapped; city rows hold a SimpleCity.
 */
public class CitySectionAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
    /** 1 locating, 2 failed (a tap on the row retries), 3 located */
    public static final int LOADING = 1, FAILED = 2, LOCATED = 3;

    /** the located-city row; its clicks go to the picker */
    public final TextView locationButton;

    /**
     * Starts as locating; only setState and setItem change it.
     */
    private int state = LOADING;
    private SimpleCity located;
    private boolean domestic = true;
    /**
     * Ordered sections, each a label with its cities; the location section holds a single null.
     */
    private final List<Pair<String, List<SimpleCity>>> sections = new ArrayList<Pair<String, List<SimpleCity>>>();
    /** rows: a String is a section header, a SimpleCity a city, null the location row */
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Row index of each section's header, parallel to sections.
     */
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    /**
     * With no sections yet, rebuild leaves the list empty until setVisibleForType runs.
     */
    public CitySectionAdapter() {
        Context context = QunarApp.getContext();
        locationButton = (TextView) View.inflate(context, R.layout.city_location_item, null);
        locationButton.setId(R.id.city_location_button);
        rebuild();
    }

    public int getState() {
        return state;
    }

    /**
     * Each state change rewrites the location row's text at once.
     */
    public void setState(int state) {
        this.state = state;
        updateLocationText();
    }

    /** Only index 3 (LOCATED) takes a city: the located one. */
    public void setItem(int state, SimpleCity city) {
        // The city is stored before the state so updateLocationText already sees it.
        located = city;
        setState(state);
    }

    private void updateLocationText() {
        switch (state) {
        case LOCATED:
            locationButton.setText(located == null ? "" : located.cityName);
            break;
        case FAILED:
            locationButton.setText(R.string.city_location_failed);
            break;
        default:
            locationButton.setText(R.string.city_locating);
            break;
        }
        // Only the failed row is made clickable; in the other states the button is not.
        locationButton.setClickable(state == FAILED);
    }

    /**
     * Loads the lists of one kind.
     *
     * @param domestic domestic or foreign cities; the location row is shown with domestic ones
     * @param type 1 flight cities, 2 hotel cities
     */
    public void setVisibleForType(boolean domestic, int type) {
        this.domestic = domestic;
        Context context = QunarApp.getContext();
        // Sections are built afresh on every call.
        sections.clear();
        if (domestic) {
            List<SimpleCity> location = new ArrayList<SimpleCity>();
            // One null entry, which becomes the location row in rows.
            location.add(null);
            sections.add(new Pair<String, List<SimpleCity>>("定位", location));
        }
        List<SimpleCity> history;
        // Hotel picks use one history for both kinds; flight history is split into domestic and
        // foreign.
        if (type == 2) {
            history = new ArrayList<SimpleCity>(HotelCityHistory.getInstance().getCities());
        } else if (domestic) {
            history = new ArrayList<SimpleCity>(FlightCityHistory.getInstance().getCities());
        } else {
            history = new ArrayList<SimpleCity>(FlightForeignCityHistory.getInstance().getCities());
        }
        // An empty group gets no header; the same holds for hot cities.
        if (!history.isEmpty()) {
            sections.add(new Pair<String, List<SimpleCity>>("历史", history));
        }
        // The store takes a foreign flag, hence !domestic.
        List<SimpleCity> hot = new HotCityStore(context, null).getCities(type, !domestic);
        if (!hot.isEmpty()) {
            sections.add(new Pair<String, List<SimpleCity>>("热门", hot));
        }
        List<SimpleCity> all = new ArrayList<SimpleCity>();
        List<String> initials = new ArrayList<String>();
        // Hotel cities come from ForeignCityProvider and flight cities from CityQueryHelper; each
        // city's initial goes into a parallel list.
        if (type == 2) {
            for (ForeignCityEntry c : new ForeignCityProvider(context, null).getCities(!domestic)) {
                all.add(c.toSimpleCity());
                initials.add(initial(c.fullPinyin, c.englishName));
            }
        } else {
            for (CityQueryResult c : new CityQueryHelper(context, null).getCities(!domestic)) {
                all.add(c.toSimpleCity());
                initials.add(initial(c.fullPinyin, c.englishName));
            }
        }
        // A new section starts whenever the initial changes from the previous city, so cities must
        // already be ordered by initial; initials B, B, C, B would give sections B(2), C(1), B(1).
        Pair<String, List<SimpleCity>> current = null;
        for (int i = 0; i < all.size(); i++) {
            if (current == null || !current.first.equals(initials.get(i))) {
                current = new Pair<String, List<SimpleCity>>(initials.get(i), new ArrayList<SimpleCity>());
                sections.add(current);
            }
            current.second.add(all.get(i));
        }
        // rebuild must run before notifyDataSetChanged so the list reads the new rows.
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * Pinyin is preferred over the English name; no name, or one not starting with a letter, goes
     * under "#". "beijing" gives "B", and Locale.US keeps upper-casing the same in any device
     * language.
     */
    private static String initial(String pinyin, String english) {
        String s = pinyin != null && pinyin.length() > 0 ? pinyin : english;
        if (s == null || s.length() == 0 || !Character.isLetter(s.charAt(0))) {
            return "#";
        }
        return s.substring(0, 1).toUpperCase(Locale.US);
    }

    /**
     * For sections [定位:{null}, 热门:{A, B}], rows become [定位, null, 热门, A, B] and sectionStarts [0,
     * 2].
     */
    private void rebuild() {
        rows.clear();
        sectionStarts.clear();
        for (Pair<String, List<SimpleCity>> section : sections) {
            sectionStarts.add(rows.size());
            rows.add(section.first);
            rows.addAll(section.second);
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Pair<String, List<SimpleCity>>> getSections() {
        return sections;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Object row = rows.get(position);
        // The location row yields the located city only when located; otherwise null.
        if (row == null) {
            return state == LOCATED ? located : null;
        }
        return row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType: 0 header, 1 city, 2 location row, so recycled views never cross
        // kinds.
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
        // Cities are always selectable, the location row only when located with a non-null city,
        // headers never.
        return row instanceof SimpleCity || (row == null && state == LOCATED && located != null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row == null) {
            // The same instance is always returned, so its text stays in step with state without
            // rebinding.
            return locationButton;
        }
        Context context = parent.getContext();
        if (row instanceof String) {
            // convertView is reused only when it is a TextView; the separate view types keep
            // header and city layouts from being swapped.
            TextView header = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(context, R.layout.city_section_header, null);
            header.setText((String) row);
            return header;
        }
        TextView item = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.city_list_item, null);
        item.setText(((SimpleCity) row).cityName);
        return item;
    }

    @Override
    public String getSectionLabel(int position) {
        // Label of the section holding the position; with starts [0, 2], position 3 falls in
        // section 1.
        return sections.isEmpty() ? null : sections.get(getSectionForPosition(position)).first;
    }

    public int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        // Out-of-range sections are clamped, e.g. 9 with four sections returns the start of
        // section 3 and -1 that of section 0.
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    /**
     * Keeps the last section whose start is at or before position; with starts [0, 2, 5], position
     * 4 gives 1, and a negative position gives 0.
     */
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }
}
