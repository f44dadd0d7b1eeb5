/*
 * Wraps the response to a push message delete request, with its data carrying a list of
 * PushMessage entries.
 */
package com.solronex.model.response.push;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;

import java.util.ArrayList;

public class PushMsgDeleteResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public PushMsgDeleteData data;
	
	public static class PushMsgDeleteData implements BaseData{
		private static final long serialVersionUID = 1L;
		/**
		 * Starts as an empty list, so an instance whose list was never set reads as empty rather
		 * than null.
		 */
		public ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
	}
}
