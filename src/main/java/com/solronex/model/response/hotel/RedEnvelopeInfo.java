/*
 * Red envelope data of a pre-book answer: a count, a title and a text.
 */
package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

/**
 * 红包信息 of a pre-book answer.
 */
public class RedEnvelopeInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public int redEnvelopeNum;
	public String redEnvelopeTitle;
	public String redEnvelopeText;
}
