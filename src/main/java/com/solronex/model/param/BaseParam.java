package com.solronex.model.param;

import com.solronex.utils.JsonParseable;

/**
 * Declares no fields; subclasses extending it directly send no cat.
 */
public class BaseParam implements JsonParseable {
	private static final long serialVersionUID = 1L;
}
