/*
 * Response model whose data block carries a list of id strings named successId, with no further
 * processing.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;

import java.util.List;

public class SightOrderLinkResult extends
		BaseResult {

	private static final long serialVersionUID = 1L;
	public SightOrderLinkData data;

	public static class SightOrderLinkData implements BaseData {

		private static final long serialVersionUID = 1L;
		public List<String> successId;

	}

}
