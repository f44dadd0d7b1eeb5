/*
 * Response model for the order deal endpoint; its data holder carries a single opaque extra
 * string.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

public class RailwayOrderDealResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public RailwayOrderDealData data;

    public static class RailwayOrderDealData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        public String extra;

    }
}
