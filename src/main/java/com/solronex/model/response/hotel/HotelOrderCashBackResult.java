/*
 * Response wrapper whose data carries a single orderStatus string; TAG is a fixed constant equal
 * to the class name.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelOrderCashBackResult extends BaseResult {

    public static class HotelOrderCashBackData implements BaseData {
        private static final long serialVersionUID = 1L;
        public String orderStatus;
    }
    private static final long serialVersionUID = 1L;
    /**
     * logger
     */
    public static final String TAG = "HotelOrderCashBackResult";
    public HotelOrderCashBackData data;

}
