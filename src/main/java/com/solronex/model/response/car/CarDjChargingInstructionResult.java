/*
 * Wraps charging instructions: per-car-type charges, other charges, and the rule text for extra
 * time or distance fees.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarDjChargingInstructionResult extends BaseResult {
    public static final String TAG = CarDjChargingInstructionResult.class
            .getSimpleName();
    private static final long serialVersionUID = 1L;

    public CarDjCarServiceListData data;

    /**
     * Shares its simple name with the nested data class of CarDjCarServiceListResult, so the two
     * are told apart only by their outer class.
     */
    public static class CarDjCarServiceListData implements BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<CarTypeCharging> carTypeChargingList;

        public ArrayList<CarOtherCharging> otherChargingList;

        public String extraTimeOrDisFeeCalcRule;
    }
}
