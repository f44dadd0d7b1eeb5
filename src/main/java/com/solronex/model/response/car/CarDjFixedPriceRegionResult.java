/*
 * Wraps a response whose payload lists the county regions returned by the query.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

/**
 * 查询支持一口价的县区域
 */
public class CarDjFixedPriceRegionResult extends BaseResult {
    public static final String TAG = CarDjFixedPriceRegionResult.class
            .getSimpleName();
    private static final long serialVersionUID = 1L;

    public CarDjFixedPriceRegionData data;

    public static class CarDjFixedPriceRegionData implements BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<Region> countyList;
    }
}
