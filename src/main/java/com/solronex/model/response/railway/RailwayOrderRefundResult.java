/*
 * Response model for the ticket refund request, which also serves for querying the refund result.
 * The data holder repeats the order, passenger, train and agent fields of the order detail and
 * adds the refund amount and fee and their instruction texts. Passengers reuse
 * RailwayOrderDetailResult.RailwayPassenger.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

import java.util.List;

/**
 * <dl>
 * Description: 申请退票接口<br>
 * </dl>
 */
public class RailwayOrderRefundResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = RailwayOrderRefundResult.class.getSimpleName();

    public RailwayRefundData data;

    /**
     * <dl>
     * Description: 申请退票接口，也可作为退票结果查询接口<br>
     * </dl>
     */
    public static class RailwayRefundData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        public String orderNo;

        public String orderPrice;

        // 乘客信息
        public List<RailwayOrderDetailResult.RailwayPassenger> passengerInfos;

        // 列车信息
        public String trainNo;

        public String trainType;

        public String trainStartDate;

        public String trainStartWeek;

        public String trainStartTime;

        public String trainEndTime;

        public int dayDuration;

        public String trainFrom;

        public String trainTo;

        // 代理商信息
        public String agentName;

        public String agentPhone;

        // 退款信息
        public int group;

        /**
         * Numeric order id kept alongside the string orderNo, as in the order detail model.
         */
        public long orderId;

        public String contactPhone;

        /**
         * Refund amount and fee stay strings as received and are not parsed or added here.
         */
        public String refundAmount;

        public String refundFee;

        public String reservedTip;

        // 说明，可能是HTML内容
        public String refundInstruction;

        /**
         * Text explaining the refund fee, kept apart from refundInstruction, which may be HTML.
         */
        public String refundFeeInstruction;

        /**
         * extra and ext are two separate opaque strings, and both are passed through as they are.
         */
        public String extra;

        public String ext;
    }

}
