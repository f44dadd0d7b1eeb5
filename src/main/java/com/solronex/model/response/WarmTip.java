/*
 * Holds a tip's text, an icon reference, and a 2D int array of color spans for styling the text.
 */
package com.solronex.model.response;

import com.solronex.utils.JsonParseable;

public class WarmTip implements JsonParseable{
	private static final long serialVersionUID = 1L;
	public String text;
	public String ico;
	public int[][] colorSpan;
}
