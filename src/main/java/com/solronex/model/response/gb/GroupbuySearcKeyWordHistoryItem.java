/*
 * A search keyword history entry whose identity is its keyword alone, so entries with the same
 * text are equal and hash alike.
 */
package com.solronex.model.response.gb;

import com.solronex.utils.JsonParseable;

public class GroupbuySearcKeyWordHistoryItem implements JsonParseable {

	private static final long serialVersionUID = 3871532614056280881L;

	public String keyWord;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null keyword adds 0, so the hash is 31 * 1 + 0 = 31.
		result = prime * result + ((keyWord == null) ? 0 : keyWord.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes exactly means an instance of a subclass never equals an instance of
		// this class.
		if (getClass() != obj.getClass())
			return false;
		GroupbuySearcKeyWordHistoryItem other = (GroupbuySearcKeyWordHistoryItem) obj;
		if (keyWord == null) {
			if (other.keyWord != null)
				return false;
		} else if (!keyWord.equals(other.keyWord))
			return false;
		return true;
	}

}
