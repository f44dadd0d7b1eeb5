/*
 * Response wrapper whose data holds a HotelOrderListItem list next to two ints, count and op;
 * count is stored as sent and is not derived from orders.size().
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class HotelOrderListResult extends BaseResult {

    public static class HotelOrderListData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<HotelOrderListItem> orders;
        public int op;
        public int count;
    }
    
    
    
    private static final long serialVersionUID = 1L;
    /**
     * logger
     */
    public static final String TAG = "HotelOrderListResult";
    public HotelOrderListData data;

}
