/*
 * Carries only the ids string of the reservation records to delete, defaulting to empty.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveDeleteParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String ids = "";//预订记录ID
}
