/*
 * Expandable list adapter over tickets. Each ticket is a group row showing its type, price and
 * remaining tickets, and each vendor in its verdors list is a child row with a book button. All
 * rows are built in code by row(). A book click passes the group and child positions, the ticket
 * and the vendor to the listener. A null ticket list or null vendor list counts as empty, so
 * counts are zero instead of failing.
 */
package com.solronex.railway;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.railway.RailwayDetailResult;

import java.util.ArrayList;
import java.util.List;

/** 按坐席分组：每个坐席下列出售票的代理商，点"预订"即预订该坐席。 */
class BookingSelector extends BaseExpandableListAdapter {
    private final Context context;
    private final List<RailwayDetailResult.Ticket> tickets;
    private final BookTicketListener listener;

    BookingSelector(Context context, List<RailwayDetailResult.Ticket> tickets, BookTicketListener listener) {
        this.context = context;
        this.tickets = tickets == null ? new ArrayList<RailwayDetailResult.Ticket>() : tickets;
        this.listener = listener;
    }

    /**
     * Shared null guard for vendor lists. Both getChildrenCount and getChild go through it, so a
     * ticket without vendors shows no children.
     */
    static List<RailwayDetailResult.Vendor> vendorsOf(RailwayDetailResult.Ticket ticket) {
        return ticket.verdors == null ? new ArrayList<RailwayDetailResult.Vendor>() : ticket.verdors;
    }

    @Override
    public int getGroupCount() {
        return tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return vendorsOf(tickets.get(groupPosition)).size();
    }

    @Override
    public RailwayDetailResult.Ticket getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public RailwayDetailResult.Vendor getChild(int groupPosition, int childPosition) {
        return vendorsOf(tickets.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list treats ids as valid
        // only for the current data.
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
        RailwayDetailResult.Ticket ticket = getGroup(groupPosition);
        // Group text is type, two spaces, then ¥ and the price: type "Hard seat" with price 120
        // gives "Hard seat  ¥120". The remaining-ticket text and its color go to the right.
        return row(context, ticket.type + "  ¥" + ticket.price, ticket.remainTicket, ticket.remainTicketColor, null);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // The final locals are captured by the click listener, so each button books the ticket and
        // vendor of its own row.
        final RailwayDetailResult.Ticket ticket = getGroup(groupPosition);
        final RailwayDetailResult.Vendor vendor = getChild(groupPosition, childPosition);
        // Leading spaces indent the vendor name under its seat. A null remain text means no
        // remaining-ticket view is added, only the button.
        return row(context, "    " + vendor.name, null, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bookTicket(groupPosition, childPosition, ticket, vendor);
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** 一行：左边文字，右边余票或"预订"按钮。 */
    static View row(Context context, String text, String remain, int remainColor, View.OnClickListener book) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(40, 16, 20, 16);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 lets the text take all the space left after the
        // remaining-ticket view and the button.
        row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (remain != null) {
            TextView remainView = new TextView(context);
            remainView.setText(remain);
            // A color of 0 means none was given, so grey is used.
            remainView.setTextColor(remainColor == 0 ? Color.GRAY : remainColor);
            row.addView(remainView);
        }
        if (book != null) {
            Button button = new Button(context);
            button.setText("预订");
            // A focusable button inside a list row would take focus from the row; turning focus
            // off keeps the row itself clickable.
            button.setFocusable(false);
            button.setOnClickListener(book);
            row.addView(button);
        }
        return row;
    }
}
