/*
 * Abstract JsonParseable base whose subclasses must build a ProductInfo from an arbitrary object.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

public abstract class ProductInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	public abstract ProductInfo toProductInfo(Object object);
}
