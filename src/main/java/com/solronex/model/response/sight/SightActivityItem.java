/*
 * Plain holder for one activity tag of a sight: a text label with an integer type code.
 */
package com.solronex.model.response.sight;

import com.solronex.utils.JsonParseable;

public class SightActivityItem implements JsonParseable {
	
	private static final long serialVersionUID = 1L;
	public String label;
	public int type;
}
