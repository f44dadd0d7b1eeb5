/*
 * Response wrapper whose data holds price-check totals as strings (totalVouchMoney, totalPrice,
 * totalPrize) with cancellation and extra texts; the same price field names appear in
 * HotelPreBookResult.PriceInfo.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelPriceCheckResult extends BaseResult {

    public static class HotelPriceCheckData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String totalVouchMoney; // 代金券
        public String totalPrice;
        public String totalPrize;
        public String cancellation;
        public String extra;
    }
    private static final long serialVersionUID = 1L;
    /**
     * logger
     */
    public static final String TAG = "";
    public HotelPriceCheckResult.HotelPriceCheckData data;

}
