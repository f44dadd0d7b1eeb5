/*
 * Lists followed flights for a ListView, one row per attention with a title, a subtitle of date
 * and planned times, and a status on the right.
 */
package com.solronex.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;

import java.util.List;

/** 关注的航班：航班号、航线、计划时间和最新状态 */
public class AttentionAdapter extends BaseAdapter {
    private final Context context;
    private final List<FlightStatusAttention> attentions;

    public AttentionAdapter(Context context, List<FlightStatusAttention> attentions) {
        this.context = context;
        this.attentions = attentions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks getItem and getView for no rows.
        return attentions == null ? 0 : attentions.size();
    }

    @Override
    public Object getItem(int position) {
        return attentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flight_simple_item, parent, false);
        }
        // The title joins shortName and flightNo directly, so CA and 1501 from Beijing to Shanghai
        // give "CA1501  Beijing-Shanghai"; an invalid entry shows 已过期 in place of its status.
        FlightStatusAttention a = attentions.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(a.shortName + a.flightNo + "  " + a.depCity + "-" + a.arrCity);
        ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText(a.date + "  " + a.depTimePlan + "-" + a.arrTimePlan);
        ((TextView) convertView.findViewById(R.id.tv_right)).setText(a.invalid ? "已过期" : a.flightStatus);
        return convertView;
    }
}
