/*
 * Wraps the push message count response; its data holds unreadscount and tc as ints that read zero
 * when unset.
 */
package com.solronex.model.response.push;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

public class PushMsgCountResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public PushMsgCountData data;
	
	public static class PushMsgCountData implements BaseData{
		private static final long serialVersionUID = 1L;
		public int unreadscount;
		public int tc;
	}
}
