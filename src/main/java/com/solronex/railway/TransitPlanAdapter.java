/*
 * Lists alternative transfer plans. getItem wraps each plan string with the departure and arrival
 * as dep,plan,arr, and getView shows that string with every comma turned into an arrow.
 */
package com.solronex.railway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多中转方案：每项为中转城市（多个以逗号分隔）。getItem 返回 "出发,中转,到达"，
 * 点击时取首尾逗号之间的部分作为中转城市。
 */
class TransitPlanAdapter extends BaseAdapter {
    private final Context context;
    private final String dep;
    private final String arr;
    private final List<String> plans;

    TransitPlanAdapter(Context context, String dep, String arr, List<String> plans) {
        this.context = context;
        this.dep = dep;
        this.arr = arr;
        this.plans = plans == null ? new ArrayList<String>() : plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public String getItem(int position) {
        // For example, dep A, plan B,C and arr D give A,B,C,D. The part between the first and the
        // last comma is then B,C.
        return dep + "," + plans.get(position) + "," + arr;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(20, 24, 20, 24);
        // Commas inside a plan become arrows too, so A,B,C,D shows as A → B → C → D. Reused
        // TextViews get their padding and text set again.
        view.setText(getItem(position).replace(",", " → "));
        return view;
    }
}
