/*
 * Response model returned after a refund request is submitted. It carries the updated order
 * status, the refund amounts, a flag for a changed fee with its new amount and rate, agent
 * contacts and a success tip.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

/**
 * <dl>
 * Description: 申请退票提交接口<br>
 * </dl>
 */
public class RailwayOrderRefundSuccessResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = RailwayOrderRefundSuccessResult.class.getSimpleName();

    public RailwayOrderRefundSuccessData data;

    public static class RailwayOrderRefundSuccessData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * When true, changedRefundFee and changedRefundFeeRate hold the new fee values.
         */
        public boolean refundFeeChanged;

        public String orderNo;

        public String orderPrice;

        public String orderStatus;

        /**
         * Here the status color is a string, unlike the int orderStatusColor in the order list and
         * detail models.
         */
        public String orderStatusColor;

        public String refundFeeAmount;

        public String changedRefundFee;

        public String changedRefundFeeRate;

        public String refundAmount;

        public String agentName;

        public String agentPhone;

        public String ext;

        public String applyRefundSuccessTip;
    }

}
