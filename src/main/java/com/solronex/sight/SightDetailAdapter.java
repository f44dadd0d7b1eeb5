/*
 * Expandable adapter over ticket price groups. Each group row shows the type name, lowest price,
 * discount and optional description. Its children are that group's tickets, drawn by
 * SightPriceListChildItemView. The groups live in a private copy that is replaced by setPriceList.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.sight.SightTicketPriceListResult;

import java.util.ArrayList;
import java.util.List;

/** 景点详情的门票：按票种分组（名称、最低价、说明），组内为各供应商的票。 */
class SightDetailAdapter extends BaseExpandableListAdapter {
    private final SightDetailActivity activity;
    /**
     * Private copy of the groups; the caller's list is not kept.
     */
    private final List<SightTicketPriceListResult.SightPriceItem> priceList =
            new ArrayList<SightTicketPriceListResult.SightPriceItem>();

    SightDetailAdapter(SightDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces every group and notifies the list. Null leaves it empty.
     */
    void setPriceList(List<SightTicketPriceListResult.SightPriceItem> list) {
        priceList.clear();
        if (list != null) {
            priceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A group whose tickets are null is treated as having no children, so getChildrenCount returns
     * 0 instead of failing.
     */
    private List<SightTicketPriceListResult.SightTicket> ticketsOf(int group) {
        List<SightTicketPriceListResult.SightTicket> tickets = priceList.get(group).tickets;
        return tickets == null ? new ArrayList<SightTicketPriceListResult.SightTicket>() : tickets;
    }

    @Override
    public int getGroupCount() {
        return priceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ticketsOf(groupPosition).size();
    }

    @Override
    public SightTicketPriceListResult.SightPriceItem getGroup(int groupPosition) {
        return priceList.get(groupPosition);
    }

    @Override
    public SightTicketPriceListResult.SightTicket getChild(int groupPosition, int childPosition) {
        return ticketsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because only childPosition is used.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SightTicketPriceListResult.SightPriceItem item = getGroup(groupPosition);
        // The group view is rebuilt on every call; convertView is not reused.
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setPadding(60, 20, 24, 20);
        TextView name = new TextView(activity);
        name.setTextColor(Color.BLACK);
        name.setTextSize(16);
        // Example: typeName "A", lowelPrice 80 and discount "8折" give "A   ¥80起  8折". An empty
        // discount adds nothing.
        name.setText(item.typeName + "   ¥" + item.lowelPrice + "起"
                + (TextUtils.isEmpty(item.discount) ? "" : "  " + item.discount));
        group.addView(name);
        // The grey description line is added only when desc is non-empty.
        if (!TextUtils.isEmpty(item.desc)) {
            TextView desc = new TextView(activity);
            desc.setTextColor(Color.GRAY);
            desc.setText(item.desc);
            group.addView(desc);
        }
        return group;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A recycled child view is reused only when it is already a SightPriceListChildItemView.
        SightPriceListChildItemView view = convertView instanceof SightPriceListChildItemView
                ? (SightPriceListChildItemView) convertView : new SightPriceListChildItemView(activity);
        view.setDatas(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every ticket row is selectable, so child clicks reach the list's listener.
        return true;
    }
}
