/*
 * Response model whose payload holds the list of reservation summaries. reserveList has no
 * initializer, so it stays null when the response omits it.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class FlightReserverListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReserverListResult.FlightTrendData data;

    public static class FlightTrendData implements BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<FlightReserver> reserveList;
    }

}
