/*
 * Response model whose data payload carries two reservation counters, count and reserveCount, as
 * public int fields filled when the response is parsed.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

public class FlightReserveCountResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightReserveCountResult.FlightReserveCountData data;

    public static class FlightReserveCountData implements BaseData {
        private static final long serialVersionUID = 1L;

        public int count;
        public int reserveCount;
    }


}
