/*
 * Request parameter carrying a list of followed-flight entries, typed with the
 * FlightStatusAttention class from the matching result class.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;

import java.util.List;

public class FlightStatusAttentionListParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	public List<FlightStatusAttention> attentionList;

}
