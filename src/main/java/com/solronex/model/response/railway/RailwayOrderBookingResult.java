/*
 * Response model for the order booking page. The data holder carries the ticket options, the train
 * summary, limits for ticket count and insurance, tip strings and an InvoiceInfo with the invoice
 * choices. Ticket defines value equality over price, ticketId and type, so tickets can be matched
 * in collections; Train fields start as empty strings.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class RailwayOrderBookingResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "RailwayOrderBookingResult";

    public RailwayOrderBookingData data;

    /**
     * One selectable invoice option: a display name paired with the integer value sent back for
     * that choice.
     */
    public static class Invoice implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String name;

        public int value;
    }

    /**
     * Two separate option lists, one for the invoice type and one for how it is received, plus a
     * tip string.
     */
    public static class InvoiceInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public List<Invoice> invoiceType;

        public List<Invoice> invoiceGetType;

        public String warmTips;

    }

    public static class RailwayOrderBookingData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * Ticket options the user can book, compared by equals and hashCode below.
         */
        public List<Ticket> tickets;

        public Train train;

        public int agentId;

        public String extra;

        /**
         * 出票方式
         */
        public String checkTicket;

        public String buyTicketTips;

        /**
         * insuranceMin and insuranceMax bound the insurance count and insuranceDefault is the
         * starting value; nothing here checks that the default lies inside the range.
         */
        public int insuranceMax;

        public int insuranceMin;

        public int insuranceDefault;

        public String insuranceCode;

        public double insurancePrice;

        public String buyInsuranceTips;

        public String warmTips;

        /**
         * Upper limit on tickets per booking as sent by the server; it is not enforced in this
         * class.
         */
        public int buyTicketMax;

        public String seatTips;

        public InvoiceInfo invoiceInfo;
    }

    /**
     * A bookable ticket option; des is a display description and takes no part in equality.
     */
    public static class Ticket implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public double price;

        public String ticketId;

        public String type;

        public String des;

        /**
         * Two tickets are equal when class, price, ticketId and type all match; des is ignored, so
         * tickets differing only in description count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            Ticket other = (Ticket) o;
            // Compares the bit patterns rather than using ==, so two NaN prices are equal while
            // 0.0 and -0.0 are not.
            if (Double.doubleToLongBits(price) != Double.doubleToLongBits(other.price)) {
                return false;
            }
            // Null fields equal only null, so two tickets both lacking an id still match on this
            // field.
            if (ticketId == null) {
                if (other.ticketId != null) {
                    return false;
                }
            } else if (!ticketId.equals(other.ticketId)) {
                return false;
            }
            if (type == null) {
                if (other.type != null) {
                    return false;
                }
            } else if (!type.equals(other.type)) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same three fields as equals, so equal tickets always hash alike; with price 0.0
         * and both strings null the result is 31, then 961, then 29791.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            long temp;
            temp = Double.doubleToLongBits(price);
            // Folds the 64-bit price bits into an int by XOR-ing the high half onto the low half.
            result = prime * result + (int) (temp ^ (temp >>> 32));
            result = prime * result + ((ticketId == null) ? 0 : ticketId.hashCode());
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            return result;
        }
    }

    /**
     * Train summary for the booking page; every field defaults to "" so it reads as empty rather
     * than null when the server omits a value.
     */
    public static class Train implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String trainType = "";

        public String trainNumber = "";

        public String dStation = "";

        public String dTime = ""; // 2010-07-06 14:00:00格式

        public String aTime = ""; // 2010-07-06 14:00:00格式

        public String dTimeStr = ""; // 14:00格式

        public String aTimeStr = ""; // 14:00格式

        public String aStation = "";

        public String date = "";

        public String week = "";

        public String dayAfter = "";

        public String distance = "";

        public String time = "";
    }

}
