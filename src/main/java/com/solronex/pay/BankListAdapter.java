/*
 * Turns a bank list into a flat row list of header strings and BankInfo entries for an
 * AmazingListView. setBankList rebuilds sections, rows and sectionStarts together, so the three
 * stay in step. getPositionForSection and getSectionLabel translate between a section index and a
 * row position. Headers have their own view type and cannot be clicked.
 */
package com.solronex.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.pay.TTSBankListResult.BankInfo;
import com.solronex.utils.suggestion.AmazingListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import qunar.lego.utils.Pair;

/** 银行列表：先列常用银行，其余按拼音首字母分组；行是 BankInfo，组头不能点 */
class BankListAdapter extends BaseAdapter implements AmazingListView.SectionLabels {
    private final List<Pair<String, List<BankInfo>>> sections = new ArrayList<Pair<String, List<BankInfo>>>();
    /** String 为组头，BankInfo 为银行 */
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Row index of each section's header; entry i belongs to sections.get(i), and the values rise.
     */
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    void setBankList(List<BankInfo> list) {
        sections.clear();
        rows.clear();
        sectionStarts.clear();
        // A null list leaves the adapter empty but still notifies the view.
        if (list != null) {
            List<BankInfo> popular = new ArrayList<BankInfo>();
            // TreeMap orders the letter groups by key; "#" sorts before "A" because its character
            // code is lower.
            TreeMap<String, List<BankInfo>> byInitial = new TreeMap<String, List<BankInfo>>();
            for (BankInfo b : list) {
                if (b == null) {
                    continue;
                }
                // A popular bank is also filed under its letter, so it shows twice, in the common
                // group and in its letter group.
                if (b.isPopular) {
                    popular.add(b);
                }
                String key = initial(b);
                List<BankInfo> group = byInitial.get(key);
                if (group == null) {
                    group = new ArrayList<BankInfo>();
                    byInitial.put(key, group);
                }
                group.add(b);
            }
            if (!popular.isEmpty()) {
                sections.add(new Pair<String, List<BankInfo>>("常用", popular));
            }
            for (String key : byInitial.keySet()) {
                sections.add(new Pair<String, List<BankInfo>>(key, byInitial.get(key)));
            }
            // For example, two popular banks, three under A and one under B put headers at rows 0,
            // 3 and 7, giving 9 rows in all.
            for (Pair<String, List<BankInfo>> s : sections) {
                sectionStarts.add(rows.size());
                rows.add(s.first);
                rows.addAll(s.second);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the first character of pinyin1, else of the name; anything outside A to Z after
     * upper-casing, or no text at all, goes under "#".
     */
    private static String initial(BankInfo b) {
        String py = b.suggestionMapping == null ? null : b.suggestionMapping.pinyin1;
        if (TextUtils.isEmpty(py)) {
            py = b.name;
        }
        if (TextUtils.isEmpty(py)) {
            return "#";
        }
        char c = Character.toUpperCase(py.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    List<Pair<String, List<BankInfo>>> getSections() {
        return sections;
    }

    /**
     * A section out of range is clamped to the first or last one; with no sections this returns
     * row 0.
     */
    int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public String getSectionLabel(int position) {
        // Scans back from the last section and returns the first one that starts at or before the
        // position; with no sections this returns null.
        for (int i = sectionStarts.size() - 1; i >= 0; i--) {
            if (position >= sectionStarts.get(i)) {
                return sections.get(i).first;
            }
        }
        return null;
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
        // Type 0 is a header and 1 a bank, so a recycled view always has the matching layout.
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) instanceof BankInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        // convertView comes from the same view type, so a header view is cast straight to TextView
        // and a bank row is looked up by id.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (row instanceof String) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_header, parent, false);
            }
            ((TextView) convertView).setText((String) row);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tts_bank_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(((BankInfo) row).name);
        }
        return convertView;
    }

}
