/*
 * Regroups a list of seat tickets by vendor for a two-level expandable list. The constructor walks
 * every ticket's vendors once and builds two parallel lists: the vendors, and at the same index
 * the tickets each vendor sells. The adapter callbacks only read those lists. A group row shows
 * the vendor name. A child row shows a seat's type, price and remaining count, and a click hands
 * the positions, the ticket and that vendor's own entry for the ticket to the listener.
 */
package com.solronex.railway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.solronex.model.response.railway.RailwayDetailResult;

import java.util.ArrayList;
import java.util.List;

/** 按代理商分组：每个代理商下列出它出售的坐席，点"预订"即预订。 */
class VendorSelector extends BaseExpandableListAdapter {
    private final Context context;
    private final List<RailwayDetailResult.Ticket> tickets;
    private final BookTicketListener listener;
    /**
     * Kept parallel with vendors: index i here holds the tickets of vendors.get(i), because the
     * constructor only ever appends to both together.
     */
    private final List<RailwayDetailResult.Vendor> vendors = new ArrayList<RailwayDetailResult.Vendor>();
    private final List<List<RailwayDetailResult.Ticket>> vendorTickets = new ArrayList<List<RailwayDetailResult.Ticket>>();

    VendorSelector(Context context, List<RailwayDetailResult.Ticket> tickets, BookTicketListener listener) {
        this.context = context;
        // A null ticket list is treated as empty, so the adapter reports zero groups instead of
        // failing in the loop below.
        this.tickets = tickets == null ? new ArrayList<RailwayDetailResult.Ticket>() : tickets;
        this.listener = listener;
        for (RailwayDetailResult.Ticket ticket : this.tickets) {
            for (RailwayDetailResult.Vendor vendor : BookingSelector.vendorsOf(ticket)) {
                // Groups are keyed by vendorId, and the first Vendor object seen for an id becomes
                // the header. For example, tickets A (vendors 7 and 9) and B (vendor 9) give group
                // 7 holding [A] and group 9 holding [A, B].
                int index = indexOfVendor(vendor.vendorId);
                if (index < 0) {
                    vendors.add(vendor);
                    vendorTickets.add(new ArrayList<RailwayDetailResult.Ticket>());
                    index = vendors.size() - 1;
                }
                vendorTickets.get(index).add(ticket);
            }
        }
    }

    /**
     * Linear scan over the groups built so far, returning -1 for an id not yet seen, so building
     * the groups costs one scan per ticket-vendor pair.
     */
    private int indexOfVendor(int vendorId) {
        for (int i = 0; i < vendors.size(); i++) {
            if (vendors.get(i).vendorId == vendorId) {
                return i;
            }
        }
        return -1;
    }

    /** 该代理商在某坐席下的报价（带坐席自己的 extra）。 */
    private RailwayDetailResult.Vendor vendorFor(RailwayDetailResult.Ticket ticket, int vendorId) {
        // The header holds only the first entry seen for the id, so the child row looks up the
        // entry that belongs to this ticket. The method returns null when no entry matches.
        for (RailwayDetailResult.Vendor vendor : BookingSelector.vendorsOf(ticket)) {
            if (vendor.vendorId == vendorId) {
                return vendor;
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return vendors.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return vendorTickets.get(groupPosition).size();
    }

    @Override
    public RailwayDetailResult.Vendor getGroup(int groupPosition) {
        return vendors.get(groupPosition);
    }

    @Override
    public RailwayDetailResult.Ticket getChild(int groupPosition, int childPosition) {
        return vendorTickets.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row. The header row passes no second
        // text, color 0 and no click handler.
        return BookingSelector.row(context, getGroup(groupPosition).name, null, 0, null);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final RailwayDetailResult.Ticket ticket = getChild(groupPosition, childPosition);
        final RailwayDetailResult.Vendor vendor = vendorFor(ticket, getGroup(groupPosition).vendorId);
        // The leading spaces indent the seat under its vendor; remainTicket and remainTicketColor
        // supply the row's second text and its color.
        return BookingSelector.row(context, "    " + ticket.type + "  ¥" + ticket.price, ticket.remainTicket,
                ticket.remainTicketColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positions, ticket and vendor are captured when the row is built, so
                        // the click reports exactly that row.
                        listener.bookTicket(groupPosition, childPosition, ticket, vendor);
                    }
                });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
