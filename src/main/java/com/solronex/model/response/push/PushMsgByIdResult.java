/*
 * Wraps the response for one push message looked up by id. PushMessage is also reused by the
 * message-box and delete results, and its identity rests on msgid alone.
 */
package com.solronex.model.response.push;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

public class PushMsgByIdResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	public PushMsgByIdData data;
	public static class PushMsgByIdData implements BaseData {
		private static final long serialVersionUID = 1L;
		public PushMessage message;
	}
	
	public static class PushMessage implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public int readtype;
		public String msgid;
		public String type;
		public String title;
		public String content;
		public String url;
		public String time;

		/**
		 * Compares msgid only, with two null ids counting as equal. So a re-fetched copy with a
		 * changed readtype or title still equals the original, and duplicate ids collapse in sets.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;

			PushMessage other = (PushMessage) o;
			if (msgid == null) {
				if (other.msgid != null)
					return false;
			} else if (!msgid.equals(other.msgid))
				return false;
			return true;
		}

		/**
		 * The hash is 31 plus the msgid hash, or 31 for a null msgid, which keeps it consistent
		 * with equals.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((msgid == null) ? 0 : msgid.hashCode());
			return result;
		}
	}
}
