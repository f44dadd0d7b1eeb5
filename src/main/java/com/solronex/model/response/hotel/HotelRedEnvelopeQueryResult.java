/*
 * Response wrapper whose data gives a red-envelope URL, a validity text and an int count; the data
 * class itself extends BaseResult, so it also inherits BaseResult's members.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelRedEnvelopeQueryResult extends BaseResult{

    public static class HotelRedEnvelopeQueryData extends BaseResult {
        private static final long serialVersionUID = 1L;
        public String  redEnvelopeUrl;
        public String  redEnvelopeValidity;
        public int redEnvelopeNum;
    }
    
    private static final long serialVersionUID = 1L;
    /** logger */
    public static final String TAG = "HotelRedEnvelopeQueryResult";
    public HotelRedEnvelopeQueryData data;
}
