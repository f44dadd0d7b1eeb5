/*
 * Public list adapter for home keyword suggestions: setData replaces an owned copy of the list and
 * refreshes, and each row is a padded TextView that is built once and then reused through
 * convertView.
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.vacation.response.VacationSuggestionResult.VacationSuggestion;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** 关键字联想列表，每行显示联想的display（没有时显示key） */
public class VacationSuggestAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the entries from the last setData call; later changes to the caller's list show only
     * after setData runs again.
     */
    private final List<VacationSuggestion> items = new ArrayList<VacationSuggestion>();

    public VacationSuggestAdapter(Context context) {
        this.context = context;
    }

    /** null清空列表 */
    public void setData(List<VacationSuggestion> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows were created below as TextViews, so the cast holds and only new rows need
        // padding and color.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = BitmapHelper.dip2px(context, 12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(context.getResources().getColor(R.color.common_color_black));
        }
        VacationSuggestion s = items.get(position);
        tv.setText(s.display != null ? s.display : s.key);
        return tv;
    }
}
