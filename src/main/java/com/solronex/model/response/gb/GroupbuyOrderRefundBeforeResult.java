/*
 * Describes what can be refunded on an order before the refund is submitted. It covers the total
 * price, tip text, the refund destination, the refundable count, the reason options, and a list
 * that pairs each quantity with its refund amount.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class GroupbuyOrderRefundBeforeResult  extends BaseResult{
    private static final long serialVersionUID = 1L;

    public GroupbuyOrderRefundBeforeData data;

    public static class GroupbuyOrderRefundBeforeData implements JsonParseable{
        private static final long serialVersionUID = 1L;
        public String orderId;
        public String totalPrice;
        public String refundTips; //退款提示文案
        public String refundTo; // 退款到哪个卡
        public int refundableNum; //可退数量
        public boolean isTotalRefund; //是否全选（只有退款时有用）
        public List<RefundAbleInfo> refundableInfo; //可退数量和对应退款
        /**
         * Both type and isTotalRefund express full versus partial refund, but nothing in the class
         * keeps them consistent.
         */
        public int type;  // 1: 全部退款 2: 部分退款
        public List<String> refundReasonEnums; 
    }
    
    public static class RefundAbleInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public int num; //可退数量
        /**
         * refundPrice is an int while totalPrice is a String, so convert one before comparing
         * them.
         */
        public int refundPrice; //对应数量可退
    }
}
