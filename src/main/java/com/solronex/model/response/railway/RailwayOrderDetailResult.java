/*
 * Response model for the railway order detail page. The data holder gathers order status and
 * price, passengers, train timing, agent contacts, payment info, delivery details, available order
 * actions and tips into one flat object. Passengers are RailwayPassenger entries, which the refund
 * result reuses.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class RailwayOrderDetailResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    
    public static final String TAG = "RailwayOrderDetailResult";

    public RailwayOrderDetailData data;

    public static class DeliveryInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        public String expressWay;

        public String expressType;

        public String receiverAddress;

        public String postcode;

        public String receiverName;

        public String receiverPhone;//送票电话

    }

    public static class RailwayOrderDetailData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * Opaque string carried with the order and passed through unchanged.
         */
        public String extra;
        public String orderStatus;

        public int orderStatusColor;

        public String servicePhone;

        public String topTip;

        /**
         * Numeric order id alongside the string orderNo; the two are separate fields and are never
         * cross-checked here.
         */
        public long orderId;

        public String orderNo;

        public String orderPrice;

        public String finalSeats;

        /**
         * One entry per traveller, including the certificate details and the insurance count and
         * price for each.
         */
        public List<RailwayPassenger> passengerInfos;

        // 列车信息
        public String trainNo;

        public String trainType;

        public String trainStartDate;

        public String trainStartWeek;

        public String trainStartTime;

        public String trainEndTime;

        /**
         * Integer day count for the journey, kept separately from the start and end time strings.
         */
        public int dayDuration;

        public String trainFrom;

        public String trainTo;

        /**
         * Seat type name, how many seats of it were booked, and extra seat text.
         */
        public String trainSeat;
        public int trainSeatCount;
        public String trainSeatExt;
        // 代理商信息
        public String agentName;

        public String agentPhone;

        public String reservedTip;
        public String reservedTipColor;

        /**
         * Payment details for the order.
         */
        public PayInfo payInfo;

        public String insuranceCode;

        public String arrDate;
        public String arrCity;

        public String realPrePayAmount;

        public String afterPayTipsTitle;

        public String afterPayTips;

        public DeliveryInfo deliveryInfo;

        /**
         * Actions offered for this order, in the order the server lists them.
         */
        public List<OrderAction> orderActions;

        public boolean recommendHotel;

        public WarmTip warmTip;

        public String warmPromptTitle;

        public String contactName;

        public String contactPhone;

        public int insuranceType;
    }

    /**
     * Passenger entry shared with RailwayOrderRefundResult; insureCount is an integer while the
     * insurance prices stay strings.
     */
    public static class RailwayPassenger implements JsonParseable {
        private static final long serialVersionUID = 1L;

        public String name;

        public String certType;

        public String insurePrice;

        public String insureTotalPrice;

        public int insureCount;

        public String certNo;
    }

}
