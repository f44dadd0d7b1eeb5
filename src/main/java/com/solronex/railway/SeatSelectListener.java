/*
 * Applies a seat choice from the dialog, using which both as the saved index and as the position
 * in bookingResult.data.tickets. The dialog's items must therefore follow that list's order.
 */
package com.solronex.railway;

import android.content.DialogInterface;

/** 选择座位：换成所选坐席，备选坐席与价格随之更新。 */
class SeatSelectListener implements DialogInterface.OnClickListener {
    private final RailwayOrderFillActivity activity;

    SeatSelectListener(RailwayOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.seatTypeIndex = which;
        activity.selectedTicket = activity.bookingResult.data.tickets.get(which);
        // Both refreshes run after selectedTicket is set, seat info first and the other tickets
        // next, so each reads the new ticket.
        activity.refreshSeatInfo();
        activity.refreshOtherTickets();
        dialog.dismiss();
    }
}
