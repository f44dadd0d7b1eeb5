/*
 * Response model whose payload is only a list of discount options as key/value pairs. The list
 * starts empty, so callers can iterate without a null check unless parsing sets it to null.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class FlightReservePreCreateDiscountResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReservePreCreateDiscountResult.FlightReservePreCreateDiscountData data;

    public static class FlightReservePreCreateDiscountData implements BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<FlightReserveMap> discountList = new ArrayList<FlightReserveMap>();
    }


}
