/*
 * Response model that returns a list of order numbers bound to an order, held as plain strings.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

import java.util.List;

public class RailwayOrderLinkResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public RailwayOrderLinkData data;

    public static class RailwayOrderLinkData implements BaseResult.BaseData {
        private static final long serialVersionUID = 1L;

        public List<String> boundOrderNos;
    }

}
