/*
 * Holds one page of the push message box: a list of messages and a hasmore flag telling whether
 * more remain.
 */
package com.solronex.model.response.push;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;

import java.util.ArrayList;

public class PushMsgBoxResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public PushMsgBoxData data;
	
	public static class PushMsgBoxData implements BaseData{
		private static final long serialVersionUID = 1L;
		/**
		 * Starts as an empty list, so an instance whose list was never set iterates as empty
		 * rather than throwing on null.
		 */
		public ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
		public boolean hasmore;
	}
}
