/*
 * Wraps a chauffeur booking response. The payload holds the created CarOrder together with deposit
 * and pre-authorization amounts, guarantee and cancel rules, status color and name, order price,
 * fee, and the price type with its change description and message.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarChaufOrderBookResult extends BaseResult {
    public static final String TAG = CarChaufOrderBookResult.class
            .getSimpleName();

    private static final long serialVersionUID = 1L;

    public CarChaufOrderBookData data;

    public static class CarChaufOrderBookData implements BaseData {
        private static final long serialVersionUID = 1L;

        public CarOrder order;

        public String orderSubscripAmount;

        public String orderPreauthAmount;

        public String guaranteeRule;

        public String cancelRule;

        /**
         * Status color is an int here, while the confirm-pay response holds it as a string.
         */
        public int orderStatusColor;

        public String orderStatusName;

        public String orderPrice;

        public int priceType;

        public String priceTypeChgDesc;

        public String orderPriceChgMsg;

        public String orderFee;
    }
}
