/*
 * Adapter for the search history list. Row types come only from the position and the current size
 * of the shared history singleton. It holds no copy of the history, so each call sees the latest
 * list.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.sight.SightSearchHistory;
import com.solronex.model.response.sight.SightSuggestListResult.SuggestItem;

/**
 * 搜索历史：第一行"附近的景点"（类型 0），然后是历史（类型 1），有历史时最后一行"清除搜索历史"（类型 2）。
 */
class SearchHistoryAdapter extends BaseAdapter {
    private final SightSuggestionActivity activity;

    SearchHistoryAdapter(SightSuggestionActivity activity) {
        this.activity = activity;
    }

    /**
     * The history is read from the singleton on every call, so counts and types follow changes
     * without a refresh.
     */
    private int historyCount() {
        return SightSearchHistory.getInstance().getHistories().size();
    }

    SuggestItem getHistoryItem(int position) {
        // Subtract one because row 0 is the fixed "nearby" row; history entry 0 sits at position
        // 1.
        return SightSearchHistory.getInstance().getHistories().get(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // With 3 histories, positions 1–3 are type 1 and position 4 is type 2, the clear row.
        return position <= historyCount() ? 1 : 2;
    }

    @Override
    public int getCount() {
        int n = historyCount();
        // With no history only the nearby row is shown and there is no clear row; otherwise it is
        // n histories plus 2.
        return n == 0 ? 1 : n + 2;
    }

    @Override
    public Object getItem(int position) {
        // Only history rows have an item; the nearby and clear rows return null.
        return getItemViewType(position) == 1 ? getHistoryItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call; convertView is ignored.
        TextView view = new TextView(activity);
        view.setPadding(24, 22, 24, 22);
        switch (getItemViewType(position)) {
            case 0:
                view.setText("附近的景点");
                view.setTextColor(0xff1ba9ba);
                break;
            case 1:
                SuggestItem item = getHistoryItem(position);
                view.setText(item.name);
                view.setTextColor(Color.BLACK);
                break;
            default:
                view.setText("清除搜索历史");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.GRAY);
                break;
        }
        return view;
    }
}
