/*
 * Callback fired by the booking list. Its header and child indices are the positions of the
 * clicked seat group and vendor row.
 */
package com.solronex.railway;

import com.solronex.model.response.railway.RailwayDetailResult;

/** 车次报价页上选定坐席与代理商后预订。 */
interface BookTicketListener {
    void bookTicket(int headerIndex, int childIndex, RailwayDetailResult.Ticket ticketItem,
                    RailwayDetailResult.Vendor vendor);
}
