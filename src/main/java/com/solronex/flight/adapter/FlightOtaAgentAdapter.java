/*
 * Fills each fare row for one flight from a list of agents: name, cabin text, price and an
 * optional logo. Both halves of a row carry the row position as a String tag and share one click
 * listener, so the listener reads the tag to find which fare was tapped. With a null listener both
 * halves are made unclickable.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

/**
 * 代理商报价：左侧是代理商和舱位（点击查看详情），右侧是价格和预订按钮。两侧的 tag 是报价下标；
 * 国内航班的两侧点击交给页面，国际航班（clickListener 为 null）整行点击。
 */
public class FlightOtaAgentAdapter extends BaseAdapter {
    private final Context context;
    private final List<FlightAgent> agents;
    private final ImageFetcher fetcher;
    private final int isInter;
    private final ActivityClickListener clickListener;

    public FlightOtaAgentAdapter(Context context, List<FlightAgent> agents, ImageFetcher fetcher, int isInter,
                                 ActivityClickListener clickListener) {
        this.context = context;
        this.agents = agents;
        this.fetcher = fetcher;
        this.isInter = isInter;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return agents == null ? 0 : agents.size();
    }

    @Override
    public FlightAgent getItem(int position) {
        return agents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flight_ota_agent_item, parent, false);
        }
        FlightAgent agent = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_agent_name)).setText(agent.name);
        // cabinDesc is preferred; cabin is used only when the description is empty.
        String cabin = TextUtils.isEmpty(agent.cabinDesc) ? agent.cabin : agent.cabinDesc;
        String desc = cabin + (TextUtils.isEmpty(agent.discountStr) ? "" : "  " + agent.discountStr);
        // Tax shows only for nonzero isInter and a positive tax, e.g. isInter 1 and tax 50 append
        // "税费¥50".
        if (isInter != 0 && agent.tax > 0) {
            desc += "  税费¥" + agent.tax;
        }
        ((TextView) convertView.findViewById(R.id.tv_agent_desc)).setText(desc);
        ((TextView) convertView.findViewById(R.id.tv_agent_price)).setText("¥" + agent.price);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_agent_logo);
        // Visibility is set in both branches because a recycled row may still show the previous
        // agent's logo.
        if (fetcher != null && !TextUtils.isEmpty(agent.logo)) {
            logo.setVisibility(View.VISIBLE);
            fetcher.loadImage(agent.logo, logo);
        } else {
            logo.setVisibility(View.GONE);
        }
        View left = convertView.findViewById(R.id.ota_list_left);
        View right = convertView.findViewById(R.id.ota_list_right);
        // The tags are Strings, so a listener must parse them back to an index.
        left.setTag(String.valueOf(position));
        right.setTag(String.valueOf(position));
        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);
        // setOnClickListener makes a view clickable, so clickability is set after it to turn
        // clicks off again when the listener is null.
        left.setClickable(clickListener != null);
        right.setClickable(clickListener != null);
        return convertView;
    }
}
