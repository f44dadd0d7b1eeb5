/*
 * One instance is bound to each seat checkbox and its ticket. It mirrors the checked state into
 * view.tickets without adding duplicates, then notifies view.checkListener.
 */
package com.solronex.view.railway;

import android.widget.CompoundButton;

import com.solronex.model.response.railway.RailwayOrderBookingResult;

/** 勾选/取消一个可接受坐席，记入 tickets 并通知监听者。 */
class TicketCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final RailwaySeatSelectView view;
    private final RailwayOrderBookingResult.Ticket ticket;

    TicketCheckListener(RailwaySeatSelectView view, RailwayOrderBookingResult.Ticket ticket) {
        this.view = view;
        this.ticket = ticket;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps the list free of duplicates if the same checked event
            // arrives twice.
            if (!view.tickets.contains(ticket)) {
                view.tickets.add(ticket);
            }
        } else {
            // Has no effect if the ticket is not in the list.
            view.tickets.remove(ticket);
        }
        // The listener is called on both check and uncheck, and only if one is set.
        if (view.checkListener != null) {
            view.checkListener.onCheckChange();
        }
    }
}
