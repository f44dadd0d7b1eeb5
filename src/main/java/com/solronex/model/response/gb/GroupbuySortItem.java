/*
 * A sort option with a display label and a type code, both starting as empty strings rather than
 * null.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

public class GroupbuySortItem extends BaseResult {

	private static final long serialVersionUID = -1507878017733693753L;

	public String label = "";

	public String type = "";


}
